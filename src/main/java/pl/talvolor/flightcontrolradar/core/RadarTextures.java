/*
 * Builds the radar screen's regions from one atlas: one plane image per PlaneType, in enum
 * declaration order, followed by named regions for the wave, backgrounds, selector, arrows and
 * info icons. Linear filtering is set only on the texture behind the first plane image. That
 * setting affects every region drawn from that same texture.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import pl.talvolor.flightcontrolradar.core.model.PlaneType;

public final class RadarTextures {

    final Assets assets;

    /**
     * The index matches the PlaneType ordinal because entries are added in values() order. With
     * the ids shown, 0 to 3, the index also equals PlaneType.id.
     */
    public final com.badlogic.gdx.utils.Array<TextureRegion> planeImages;

    public final TextureRegion radarWave;
    public final TextureRegion radarDeviceBackground;
    public final TextureRegion radarBackground;
    public final TextureRegion selector;
    public final TextureRegion arrowUp;
    public final TextureRegion arrowDown;
    public final TextureRegion info;
    public final TextureRegion infoSelected;

    public RadarTextures(Assets assets, TextureAtlas atlas) {
        this.assets = assets;

        planeImages = new com.badlogic.gdx.utils.Array<TextureRegion>();
        // A texture name that is missing from the atlas adds a null entry. If that happens for the
        // first type, the get(0) filter call below fails.
        for (PlaneType item : PlaneType.values()) {
            planeImages.add(atlas.findRegion(item.textureName));
        }

        //noinspection ConstantConditions
        planeImages.get(0).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        radarWave = atlas.findRegion("radarWave");
        radarDeviceBackground = atlas.findRegion("radarDeviceBackground");
        radarBackground = atlas.findRegion("radarBackground");
        selector = atlas.findRegion("selector");
        arrowUp = atlas.findRegion("arrowUp");
        arrowDown = atlas.findRegion("arrowDown");
        info = atlas.findRegion("info");
        infoSelected = atlas.findRegion("infoSelected");
    }
}
