package pl.talvolor.flightcontrolradar.radar.data;

import pl.talvolor.flightcontrolradar.core.Settings;
import pl.talvolor.flightcontrolradar.core.model.Mode;

/**
 * Plain holder for a track's mode and level; nothing is validated.
 */
public final class Track {

    public int level;

    public Mode mode;

    public Track(Mode mode, int level) {
        this.level = Settings.getInstance().level;
        this.mode = mode;
        // The settings level assigned first is overwritten here, so level always ends as the
        // level argument.
        this.level = level;
    }

}
