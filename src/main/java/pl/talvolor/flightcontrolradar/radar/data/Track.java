package pl.talvolor.flightcontrolradar.radar.data;

import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.core.model.Mode;

/**
 * Plain holder for a track's mode and level; nothing is validated.
 */
public final class Track {

    public int altitude;

    public Mode aircraft;

    public Track(Mode mode, int level) {
        this.altitude = Settings.getInstance().level;
        this.aircraft = mode;
        // The settings level assigned first is overwritten here, so altitude always ends as the
        // level argument.
        this.altitude = level;
    }

}
