/*
 * Fetches the crash and level-up sounds from an asset manager that must already have loaded both,
 * since get throws for an asset that is not loaded.
 */
package pl.talvolor.flightcontrolradar.core;

public final class SoundAssets {

    final Assets assets;

    public final com.badlogic.gdx.audio.Sound crashSound;

    public final com.badlogic.gdx.audio.Sound levelUpSound;

    public SoundAssets(Assets assets, com.badlogic.gdx.assets.AssetManager manager) {
        this.assets = assets;
        crashSound = manager.get("sounds/crash.ogg", com.badlogic.gdx.audio.Sound.class);
        levelUpSound = manager.get("sounds/levelUp.ogg", com.badlogic.gdx.audio.Sound.class);
    }
}
