/*
 * Looks up the chooser mask region in the given atlas once, at construction, and keeps a reference
 * to the owning Assets.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class ChooserTextures {

    final Assets assets;

    public final TextureRegion chooserMask;

    public ChooserTextures(Assets assets, TextureAtlas atlas) {
        this.assets = assets;
        chooserMask = atlas.findRegion("chooserMask");
    }
}
