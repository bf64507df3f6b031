/*
 * Implementations are reached through AppServices.platform, which stays null until a launcher sets
 * it.
 */
package pl.talvolor.flightcontrolradar;

/**
 * The platform's screen orientation control.
 */
public interface PlatformServices {
    /**
     * Takes one of the ScreenOrientation codes.
     */
    void setOrientation(int orientation);

    void resetOrientation();

    void update();
}
