package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.ae;
import com.badlogic.gdx.graphics.g2d.x;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import pl.talvolor.flightcontrolradar.core.model.PlaneType;

/**
 * Radar screen regions. planeImages is ordered like PlaneType.values(), so an index equals the
 * enum ordinal.
 */
public final class RadarTextures {

    final Assets assets;

    public final com.badlogic.gdx.utils.Array<ae> planeImages;

    public final ae radarWave;
    public final ae radarDeviceBackground;
    public final ae radarBackground;
    public final ae selector;
    public final ae arrowUp;
    public final ae arrowDown;
    public final ae info;
    public final ae infoSelected;

    public RadarTextures(Assets assets, x atlas) {
        this.assets = assets;

        // Filled in enum declaration order. Adding a PlaneType needs a matching texture name in
        // the atlas.
        planeImages = new com.badlogic.gdx.utils.Array<ae>();
        for (PlaneType item : PlaneType.values()) {
            planeImages.add(atlas.a(item.textureName));
        }

        //noinspection ConstantConditions
        planeImages.get(0).w.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // These keys match the field names one to one.
        radarWave = atlas.a("radarWave");
        radarDeviceBackground = atlas.a("radarDeviceBackground");
        radarBackground = atlas.a("radarBackground");
        selector = atlas.a("selector");
        arrowUp = atlas.a("arrowUp");
        arrowDown = atlas.a("arrowDown");
        info = atlas.a("info");
        infoSelected = atlas.a("infoSelected");
    }
}
