package pl.talvolor.flightcontrolradar.radar.data;

import pl.talvolor.flightcontrolradar.core.model.PlaneType;
import pl.talvolor.flightcontrolradar.entity.aircraft.Radar;

/**
 * Plain holder pairing a plane type with a priority and a radar detail, with no checks.
 */
public final class TargetEntry {

    public PlaneType kind;

    public int priority;

    public Radar detail;

    public TargetEntry(PlaneType kind, int priority, Radar detail) {
        this.kind = kind;
        this.priority = priority;
        this.detail = detail;
    }

}
