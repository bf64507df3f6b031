package pl.talvolor.flightcontrolradar.radar.data;

import pl.talvolor.flightcontrolradar.core.model.PlaneType;
import pl.talvolor.flightcontrolradar.entity.aircraft.Radar;

/**
 * Plain holder pairing a plane type with a priority and the radar, with no checks.
 */
public final class TargetEntry {

    public PlaneType kind;

    public int priority;

    public Radar radar;

    public TargetEntry(PlaneType kind, int priority, Radar radar) {
        this.kind = kind;
        this.priority = priority;
        this.radar = radar;
    }

}
