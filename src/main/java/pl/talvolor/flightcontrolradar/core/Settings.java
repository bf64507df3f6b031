/*
 * A lazily created singleton over the libGDX preferences store named "prefs". On first use, load
 * copies each stored value, or its static default, into the public fields. save writes the fields
 * back, flushes them, and submits maxLevel as a leaderboard score. Callers change the fields and
 * then call save; nothing persists until then. Creating the instance needs Gdx.app to be ready.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.Preferences;

import java.util.UUID;

import pl.talvolor.flightcontrolradar.AppServices;
import pl.talvolor.flightcontrolradar.core.model.Achievement;

public class Settings {

    public static final String TAG = Settings.class.getName();

    public static boolean defaultAutologGPGS = false;
    public static boolean defaultQuestionLogGPGS = true;
    public static int defaultRateLaps = 25;

    public static boolean defaultRated = false;
    public static boolean defaultShared = false;

    public static boolean defaultSound = true;
    public static float defaultSoundVolume = 0.7f;
    public static boolean defaultMusic = true;
    public static float defaultMusicVolume = 0.3f;

    public static boolean defaultBox2dDebug = false;
    public static boolean defaultFlag = false;
    public static boolean defaultShowFpsCounter = false;

    public static int defaultLevel = 1;

    public boolean questionLogGPGS;
    public boolean autologGPGS;
    public int showRateItQuestionLaps;
    public boolean rated;
    public boolean shared;

    public boolean sound;
    public boolean music;

    // fps
    public boolean showFpsCounter;

    // debug
    public boolean box2dDebug;

    // player
    public int level;
    public int maxLevel;

    public long startTime = System.currentTimeMillis(); // const time on app launch

    // Game Stats
    public int totalGames = 0;
    public int levelsCompleted;

    public String uuid = null; // some unique id

    private Preferences prefs;

    private Settings() {
        prefs = com.badlogic.gdx.Gdx.app.getPreferences("prefs");
        load();
    }

    private static Settings instance = null;

    public static Settings getInstance() {
        return instance == null ? (instance = new Settings()) : instance;
    }

    public final void load() {
        // If no uuid is stored, a new random one is made on every load. It becomes stable only
        // once save writes it.
        uuid = prefs.getString("uuid", UUID.randomUUID().toString());

        // The default is 25 laps.
        showRateItQuestionLaps = prefs.getInteger("showRateItQuestionLaps", defaultRateLaps);
        rated = prefs.getBoolean("rated", defaultRated);
        shared = prefs.getBoolean("shared", defaultShared);
        sound = prefs.getBoolean("sound", defaultSound);
        music = prefs.getBoolean("music", defaultMusic);
        showFpsCounter = prefs.getBoolean("showFpsCounter", defaultShowFpsCounter);
        box2dDebug = false; // always off after loading
        totalGames = prefs.getInteger("totalGames", 0);
        level = prefs.getInteger("level", defaultLevel);
        // maxLevel also falls back to defaultLevel, so a fresh install starts with level and
        // maxLevel both at 1.
        maxLevel = prefs.getInteger("maxLevel", defaultLevel);
        // The stored value is the sign-in state at the last save, because save writes that state
        // instead of this field.
        autologGPGS = prefs.getBoolean("autologGPGS", defaultAutologGPGS);
        questionLogGPGS = prefs.getBoolean("questionLogGPGS", defaultQuestionLogGPGS);
    }

    public final void save() {
        prefs.putString("uuid", uuid);

        prefs.putInteger("showRateItQuestionLaps", showRateItQuestionLaps);
        prefs.putBoolean("rated", rated);
        prefs.putBoolean("shared", shared);
        prefs.putBoolean("sound", sound);
        prefs.putBoolean("music", music);
        prefs.putBoolean("showFpsCounter", showFpsCounter);
        prefs.putBoolean("box2dDebug", box2dDebug);
        prefs.putInteger("totalGames", totalGames);
        prefs.putInteger("level", level);
        prefs.putInteger("maxLevel", maxLevel);
        // This writes the live sign-in state, so any in-memory change to autologGPGS is not
        // persisted.
        prefs.putBoolean("autologGPGS", AppServices.gameServices.isSignedIn());
        prefs.putBoolean("questionLogGPGS", questionLogGPGS);

        // The put calls are kept only in memory until flush writes them to the store.
        prefs.flush();

        // This runs on every save. The score is sent only when signed in, and the returned flag is
        // ignored.
        Achievement.submitScore(maxLevel);
    }
}
