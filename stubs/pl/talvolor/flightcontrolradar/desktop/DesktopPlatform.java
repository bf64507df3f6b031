package pl.talvolor.flightcontrolradar.desktop;

import com.badlogic.gdx.Gdx;

import pl.talvolor.flightcontrolradar.PlatformServices;

/**
 * Stand-in for the platform's orientation control on desktop, where the window stays portrait:
 * it only logs what it is asked.
 */
public final class DesktopPlatform implements PlatformServices {

    private static final String TAG = "Platform";

    @Override
    public void setOrientation(int orientation) {
        Gdx.app.log(TAG, "orientation " + orientation);
    }

    @Override
    public void resetOrientation() {
        Gdx.app.log(TAG, "orientation reset");
    }

    @Override
    public void update() {
        Gdx.app.log(TAG, "update");
    }
}
