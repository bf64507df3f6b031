package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.ae;
import com.badlogic.gdx.graphics.g2d.x;

/**
 * Regions for the start, ready, success and failed captions.
 */
public final class TextTextures {

    final Assets assets;

    public final ae textStart;

    public final ae textReady;

    public final ae textSuccess;

    public final ae textFailed;

    /**
     * The string keys match the field names one to one.
     */
    public TextTextures(Assets assets, x atlas) {
        this.assets = assets;
        textStart = atlas.a("textStart");
        textReady = atlas.a("textReady");
        textSuccess = atlas.a("textSuccess");
        textFailed = atlas.a("textFailed");
    }
}
