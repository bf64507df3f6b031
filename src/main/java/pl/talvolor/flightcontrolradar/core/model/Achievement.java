/*
 * Maps each leaderboard to its service id. submitScore sends a score to the MAX_LEVEL leaderboard
 * only when the game services report a signed-in player, and it returns whether the score was
 * sent.
 */
package pl.talvolor.flightcontrolradar.core.model;

import pl.talvolor.flightcontrolradar.AppServices;

public enum Achievement {

    MAX_LEVEL("YOUR_LEADERBOARD_ID");

    public String value;

    int flags;

    Achievement(String id) {
        value = id;
        flags = 0;
    }

    public static boolean submitScore(long score) {
        if (AppServices.gameServices.isSignedIn()) {
            AppServices.gameServices.submitScore(MAX_LEVEL.value, score);
            return true;
        }

        return false;
    }
}
