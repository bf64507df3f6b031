/*
 * Loads four bitmap fonts from internal skin files at construction and switches each font's
 * texture to linear filtering. These fonts are created directly rather than through the asset
 * manager, which is why Assets.dispose releases each one separately.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class Fonts {

    final Assets assets;

    public final BitmapFont font20;

    public final BitmapFont message;

    public final BitmapFont hud;

    public final BitmapFont level;

    public Fonts(Assets assets) {
        this.assets = assets;

        font20 = new BitmapFont(com.badlogic.gdx.Gdx.files.internal("skin/fontDefault_20.fnt"), false);
        message = new BitmapFont(com.badlogic.gdx.Gdx.files.internal("skin/fontDefault_40.fnt"), false);
        hud = new BitmapFont(com.badlogic.gdx.Gdx.files.internal("skin/fontLcd_16.fnt"), false);
        level = new BitmapFont(com.badlogic.gdx.Gdx.files.internal("skin/fontLcd_32.fnt"), false);

        // Linear min and mag filters smooth the glyph edges when text is drawn scaled away from
        // the font's native size.
        font20.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        message.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        hud.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        level.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }
}
