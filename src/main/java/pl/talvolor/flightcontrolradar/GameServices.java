/*
 * Declares what screens ask of the platform (sign-in state, score submission, leaderboard display
 * and sharing); an implementation is placed in AppServices.gameServices.
 */
package pl.talvolor.flightcontrolradar;

import pl.talvolor.flightcontrolradar.events.Suspendable;

/**
 * The platform's sign-in, leaderboard and share service.
 */
public interface GameServices {
    boolean isSignedIn();

    /**
     * The callback, which may be null, is resumed once signing in is done.
     */
    void signIn(Suspendable callback);

    void submitScore(String leaderboardId, long score);

    void showLeaderboard(String leaderboardId);

    void share();
}
