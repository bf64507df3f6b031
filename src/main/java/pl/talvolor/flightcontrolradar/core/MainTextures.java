package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Holds main screen regions taken from the atlas argument. Every field is final and filled once in
 * the constructor.
 */
public final class MainTextures {

    final Assets assets;

    public final TextureRegion background;

    public final TextureRegion scorePanel;

    public final TextureRegion logoRegion;

    public final TextureRegion titleRegion;

    public final TextureRegion dot0Region;

    public final TextureRegion dotRegion;

    /**
     * The string keys match the field names one to one.
     */
    public MainTextures(Assets assets, TextureAtlas atlas) {
        this.assets = assets;
        background = atlas.findRegion("background");
        scorePanel = atlas.findRegion("lcd");
        logoRegion = atlas.findRegion("verticalLogo");
        titleRegion = atlas.findRegion("title");
        dot0Region = atlas.findRegion("loading");
        dotRegion = atlas.findRegion("loadingDot");
    }
}
