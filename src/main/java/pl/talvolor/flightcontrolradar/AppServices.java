/*
 * Static slots through which screens reach platform services; a launcher or test may replace any
 * field, and the two screen hooks pass menu and game-screen visits to whichever session listener
 * is installed.
 */
package pl.talvolor.flightcontrolradar;

import pl.talvolor.flightcontrolradar.events.Analytics;
import pl.talvolor.flightcontrolradar.events.AnalyticsDelegate;
import pl.talvolor.flightcontrolradar.events.EventTracker;
import pl.talvolor.flightcontrolradar.events.EventTrackerDelegate;
import pl.talvolor.flightcontrolradar.events.SessionListener;
import pl.talvolor.flightcontrolradar.events.ThrottledSessionListener;

/**
 * The platform services the screens call. A launcher hands in the platform's own services before
 * the game is created; the trackers stay silent until it does.
 */
public final class AppServices {

    /**
     * gameServices and platform are null until a launcher sets them; unlike the trackers, they
     * have no default.
     */
    public static GameServices gameServices;

    public static PlatformServices platform;

    public static EventTracker screenTracker = new EventTrackerDelegate(null);

    public static SessionListener logging = new ThrottledSessionListener(null);

    public static Analytics analytics = new AnalyticsDelegate(null);

    private AppServices() {
    }

    public static void onMenuShow() {
        logging.onIdle();
    }

    public static void onGameScreenShown() {
        logging.onActivity();
    }
}
