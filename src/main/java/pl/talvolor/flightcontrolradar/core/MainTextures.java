/*
 * Resolves the main-screen regions (background, LCD panel, logo, title, and the loading image with
 * its dot) from a texture atlas once, at construction. findRegion returns null for a name that is
 * not in the atlas, so a renamed entry shows up later as a null field.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class MainTextures {

    final Assets assets;

    public final TextureRegion background;

    public final TextureRegion lcd;

    public final TextureRegion verticalLogo;

    public final TextureRegion title;

    public final TextureRegion loading;

    public final TextureRegion loadingDot;

    public MainTextures(Assets assets, TextureAtlas atlas) {
        this.assets = assets;
        background = atlas.findRegion("background");
        lcd = atlas.findRegion("lcd");
        verticalLogo = atlas.findRegion("verticalLogo");
        title = atlas.findRegion("title");
        loading = atlas.findRegion("loading");
        loadingDot = atlas.findRegion("loadingDot");
    }
}
