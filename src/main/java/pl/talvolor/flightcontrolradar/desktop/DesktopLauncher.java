/*
 * Opens the desktop window and runs FlightGame in it, after installServices has filled the
 * AppServices slots so the game finds its services from create onward.
 */
package pl.talvolor.flightcontrolradar.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import pl.talvolor.flightcontrolradar.AppServices;
import pl.talvolor.flightcontrolradar.FlightGame;
import pl.talvolor.flightcontrolradar.events.EventTrackerDelegate;
import pl.talvolor.flightcontrolradar.events.ThrottledSessionListener;

/**
 * Desktop start: a portrait 480x800 window running FlightGame, with the desktop stand-ins as the
 * platform services.
 */
public final class DesktopLauncher {

    private DesktopLauncher() {
    }

    public static void main(String[] args) {
        installServices();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Radar");
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        // Frames are capped at 30 a second, the same 1/30 s step the headless tests use.
        config.setForegroundFPS(30);
        new Lwjgl3Application(new FlightGame(), config);
    }

    /**
     * Hands AppServices the desktop stand-ins for the platform's services.
     */
    public static void installServices() {
        // GameTestSupport also calls this before each game start, so tests see the same services
        // as the desktop build.
        AppServices.gameServices = new DesktopGameServices();
        AppServices.platform = new DesktopPlatform();
        AppServices.screenTracker = new EventTrackerDelegate(new LoggingEventTracker());
        AppServices.logging = new ThrottledSessionListener(new LoggingSessionListener());
    }
}
