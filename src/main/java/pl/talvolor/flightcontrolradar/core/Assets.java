/*
 * Holds the one shared set of game resources: the asset manager, UI skin, texture groups, fonts,
 * sounds and music, all as public fields that are filled elsewhere. It also acts as the asset
 * manager's error listener, logging each asset that fails to load with its file name, and it
 * releases everything in dispose.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Assets implements com.badlogic.gdx.assets.AssetErrorListener, com.badlogic.gdx.utils.Disposable {

    public static final String TAG = Assets.class.getName();
    /**
     * The constructor is private, so this eagerly created instance is the only one.
     */
    public static final Assets INSTANCE = new Assets();

    public com.badlogic.gdx.assets.AssetManager manager;

    public Skin skin;

    public MainTextures mainTextures;
    public RadarTextures radarTextures;
    public TextTextures textTextures;
    public Fonts fonts;
    public ChooserTextures chooserTextures;

    public SoundAssets sounds;
    public MusicAssets music;

    private Assets() {
    }

    @Override
    public void dispose() {
        // Each field is null-checked, so dispose still runs when only some assets were ever
        // assigned.
        if (manager != null) manager.dispose();
        if (fonts != null && fonts.font20 != null) fonts.font20.dispose();
        if (fonts != null && fonts.message != null) fonts.message.dispose();
        if (fonts != null && fonts.hud != null) fonts.hud.dispose();
        if (fonts != null && fonts.level != null) fonts.level.dispose();
        if (sounds != null && sounds.crashSound != null) sounds.crashSound.dispose();
        if (sounds != null && sounds.levelUpSound != null) sounds.levelUpSound.dispose();
        if (music != null && music.music != null) music.music.dispose();
        if (skin != null) skin.dispose();
    }

    @Override
    public final void error(com.badlogic.gdx.assets.AssetDescriptor asset, Throwable throwable) {
        com.badlogic.gdx.Gdx.app.error(TAG, "Nie moge zaladowac zasobow '" + asset.fileName + "'", throwable);
    }
}
