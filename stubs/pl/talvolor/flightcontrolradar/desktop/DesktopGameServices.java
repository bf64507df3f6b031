package pl.talvolor.flightcontrolradar.desktop;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

import pl.talvolor.flightcontrolradar.GameServices;
import pl.talvolor.flightcontrolradar.events.Suspendable;

/**
 * Stand-in for the platform's sign-in, leaderboard and share service on desktop. It keeps the
 * signed-in state and the best score sent to each leaderboard; the leaderboard and the share sheet
 * are only logged.
 */
public final class DesktopGameServices implements GameServices {

    private static final String TAG = "GameServices";

    private boolean signedIn;

    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void signIn(Suspendable callback) {
        signedIn = true;
        Gdx.app.log(TAG, "signed in");
        if (callback != null) {
            callback.resume();
        }
    }

    @Override
    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
        Gdx.app.log(TAG, "score " + score + " submitted to " + leaderboardId);
    }

    @Override
    public void showLeaderboard(String leaderboardId) {
        Gdx.app.log(TAG, "leaderboard " + leaderboardId + ", best score " + bestScores.get(leaderboardId));
    }

    @Override
    public void share() {
        Gdx.app.log(TAG, "share");
    }
}
