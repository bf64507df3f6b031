/*
 * Static view dimensions and a shared tint colour. ScreenScale overwrites the aspect ratio, HUD
 * and world heights, and offsets when the screen size is set.
 */
package pl.talvolor.flightcontrolradar.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

/**
 * Hold the view dimensions
 */
public final class Display {

    // common settings

    public static final Color color = new Color(0x242B1EAA);

    public static float hudHeight = 800;

    public static float aspectRatio = 480f / hudHeight;
    public static float hudScale = 0.66f;

    /**
     * Static fields initialise in textual order, so the offsets here are computed from the initial
     * hudHeight of 800.
     */
    public static float offsetX = ScreenScale.computeOffsetX();
    public static float offsetY = ScreenScale.computeOffsetY();

    public static float worldHeight = 800;

    public static final Vector3 textureSize = new Vector3(128, 128, 1);
}
