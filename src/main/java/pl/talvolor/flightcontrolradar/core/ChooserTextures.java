package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.ae;
import com.badlogic.gdx.graphics.g2d.x;

/**
 * Holds only the chooser mask region.
 */
public final class ChooserTextures {

    final Assets assets;

    public final ae chooserMask;

    public ChooserTextures(Assets assets, x atlas) {
        this.assets = assets;
        // The key matches the field name.
        chooserMask = atlas.a("chooserMask");
    }
}
