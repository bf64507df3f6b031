/*
 * Looks up the four status-text regions (start, ready, success, failed) in a texture atlas once,
 * at construction. A name that is missing from the atlas leaves its field null.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class TextTextures {

    final Assets assets;

    public final TextureRegion textStart;

    public final TextureRegion textReady;

    public final TextureRegion textSuccess;

    public final TextureRegion textFailed;

    public TextTextures(Assets assets, TextureAtlas atlas) {
        this.assets = assets;
        textStart = atlas.findRegion("textStart");
        textReady = atlas.findRegion("textReady");
        textSuccess = atlas.findRegion("textSuccess");
        textFailed = atlas.findRegion("textFailed");
    }
}
