package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Regions for the start, ready, success and failed captions.
 */
public final class TextTextures {

    final Assets assets;

    public final TextureRegion secondBanner;

    public final TextureRegion firstBanner;

    public final TextureRegion textSuccess;

    public final TextureRegion textFailed;

    /**
     * The string keys match the field names one to one.
     */
    public TextTextures(Assets assets, TextureAtlas atlas) {
        this.assets = assets;
        secondBanner = atlas.findRegion("textStart");
        firstBanner = atlas.findRegion("textReady");
        textSuccess = atlas.findRegion("textSuccess");
        textFailed = atlas.findRegion("textFailed");
    }
}
