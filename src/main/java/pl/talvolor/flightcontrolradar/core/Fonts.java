package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Four bitmap fonts, each built directly from a .fnt file rather than through the AssetManager.
 */
public final class Fonts {

    final Assets assets;

    public final BitmapFont font20;

    public final BitmapFont font40;

    public final BitmapFont lcdFont16;

    public final BitmapFont lcdFont32;

    public Fonts(Assets assets) {
        this.assets = assets;

        // The false argument means the font is not flipped, so it draws in y-up coordinates.
        font20 = new BitmapFont(com.badlogic.gdx.Gdx.files.b("skin/fontDefault_20.fnt"), false);
        font40 = new BitmapFont(com.badlogic.gdx.Gdx.files.b("skin/fontDefault_40.fnt"), false);
        lcdFont16 = new BitmapFont(com.badlogic.gdx.Gdx.files.b("skin/fontLcd_16.fnt"), false);
        lcdFont32 = new BitmapFont(com.badlogic.gdx.Gdx.files.b("skin/fontLcd_32.fnt"), false);

        // Linear filtering on both min and mag lets glyphs blend rather than look blocky when the
        // font is drawn scaled.
        font20.getRegion().w.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        font40.getRegion().w.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        lcdFont16.getRegion().w.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        lcdFont32.getRegion().w.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }
}
