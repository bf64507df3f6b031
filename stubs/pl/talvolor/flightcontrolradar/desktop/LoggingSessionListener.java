/*
 * Each callback only writes one Gdx.app.log line; nothing is kept or acted on.
 */
package pl.talvolor.flightcontrolradar.desktop;

import com.badlogic.gdx.Gdx;

import pl.talvolor.flightcontrolradar.events.SessionListener;

/**
 * Stand-in for the platform's session listener on desktop: it logs each session event.
 */
public final class LoggingSessionListener implements SessionListener {

    private static final String TAG = "Session";

    @Override
    public void onStart() {
        Gdx.app.log(TAG, "start");
    }

    @Override
    public void onProgress(int progress) {
        Gdx.app.log(TAG, "progress " + progress);
    }

    @Override
    public void onActivity() {
        Gdx.app.log(TAG, "activity");
    }

    @Override
    public void onIdle() {
        Gdx.app.log(TAG, "idle");
    }
}
