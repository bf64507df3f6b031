package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.ae;
import com.badlogic.gdx.graphics.g2d.x;

/**
 * Holds main screen regions taken from the atlas argument. Every field is final and filled once in
 * the constructor.
 */
public final class MainTextures {

    final Assets assets;

    public final ae background;

    public final ae lcd;

    public final ae verticalLogo;

    public final ae title;

    public final ae loading;

    public final ae loadingDot;

    /**
     * The string keys match the field names one to one.
     */
    public MainTextures(Assets assets, x atlas) {
        this.assets = assets;
        background = atlas.a("background");
        lcd = atlas.a("lcd");
        verticalLogo = atlas.a("verticalLogo");
        title = atlas.a("title");
        loading = atlas.a("loading");
        loadingDot = atlas.a("loadingDot");
    }
}
