/*
 * Fetches the game music track from an asset manager that must already have loaded it, because get
 * throws otherwise.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.audio.Music;

public final class MusicAssets {

    final Assets assets;

    public final Music music;

    public MusicAssets(Assets assets, com.badlogic.gdx.assets.AssetManager manager) {
        this.assets = assets;
        music = manager.get("music/gameMusic.mp3", Music.class);
    }
}
