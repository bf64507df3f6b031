/*
 * Each call only writes one Gdx.app.log line under a fixed tag; nothing is kept.
 */
package pl.talvolor.flightcontrolradar.desktop;

import com.badlogic.gdx.Gdx;

import pl.talvolor.flightcontrolradar.events.EventTracker;
import pl.talvolor.flightcontrolradar.events.Screen;
import pl.talvolor.flightcontrolradar.events.UiAction;

/**
 * Stand-in for the platform's event tracker on desktop: it logs each screen and event.
 */
public final class LoggingEventTracker implements EventTracker {

    private static final String TAG = "EventTracker";

    @Override
    public void trackScreen(String label) {
        Gdx.app.log(TAG, "screen " + label);
    }

    @Override
    public void trackEvent(Screen view, UiAction action) {
        Gdx.app.log(TAG, "event " + view + " " + action);
    }

    @Override
    public void trackEventWithLabel(Screen view, UiAction action, String label) {
        Gdx.app.log(TAG, "event " + view + " " + action + " " + label);
    }
}
