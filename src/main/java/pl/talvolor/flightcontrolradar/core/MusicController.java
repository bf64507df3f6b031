/*
 * Keeps playback in step with the persisted sound and music switches from Settings. Each update
 * call re-reads those switches, applies the music volume, and then plays or pauses the current
 * track.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.audio.Music;

/**
 * Only one music/sound controller. Handle music and sound tracks. Check if music/sound is enabled.
 */
public class MusicController {
    public static final String TAG = MusicController.class.getName();

    public static final MusicController INSTANCE = new MusicController();

    /**
     * This stays false until refresh or update first runs, so playSound plays nothing before then.
     */
    private boolean soundOn;

    public boolean musicOn;

    public Music currentMusic;

    private float soundVolume = Settings.defaultSoundVolume;
    public float musicVolume = 1f;

    private MusicController() {
    }

    public final void refresh() {
        musicOn = Settings.getInstance().music;
        soundOn = Settings.getInstance().sound;
    }

    public final long playSound(com.badlogic.gdx.audio.Sound sound) {
        // Returns -1 when sound is off, so callers receive no usable sound id.
        if (!soundOn) return -1;
        return sound.play(soundVolume);
    }

    public final void update() {
        refresh();

        if (currentMusic != null) {
            currentMusic.setVolume(musicVolume);
            if (musicOn) {
                if (!currentMusic.isPlaying()) currentMusic.play();
            } else {
                currentMusic.pause();
            }
        }
    }
}
