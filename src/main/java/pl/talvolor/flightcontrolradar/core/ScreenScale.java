package pl.talvolor.flightcontrolradar.core;

import java.text.NumberFormat;
import java.util.Locale;

import pl.talvolor.flightcontrolradar.controls.CompactLayout;

/**
 * Derives view size and layout offsets from the real screen size.
 */
public final class ScreenScale {

    /**
     * Order matters: the offsets read hudHeight, so they are computed last. Example: 480x800 gives
     * aspect ratio 0.6, HUD height 800, world height about 86.7. A height of 0 gives an Infinity
     * aspect ratio and zero sizes.
     */
    public static void setScreenSize(int width, int height) {
        float aspectRatio = width / (float) height;

        Display.aspectRatio = aspectRatio;

        // compute height scale with standard screen size
        Display.worldHeight = 52f / Display.aspectRatio;
        Display.hudHeight = 480f / Display.aspectRatio;

        // compute screen offsets
        Display.offsetX = computeOffsetX();
        Display.offsetY = computeOffsetY();
    }

    /**
     * US grouping is used regardless of device locale: 12345 gives "12,345".
     */
    public static String formatNumber(int val) {
        return NumberFormat.getNumberInstance(Locale.US).format(val);
    }

    /**
     * Never negative. Widths up to about 712 clamp to 0.
     */
    public static int computeOffsetX() {
        int verticalPlaneOffsetX = (int) (((Display.hudHeight - 460) / 2 - 126) / 2) + 2;
        return verticalPlaneOffsetX < 0 ? 0 : verticalPlaneOffsetX;
    }

    /**
     * Never below 80.
     */
    public static int computeOffsetY() {
        int compactLayoutOffsetY = (int) ((Display.hudHeight - 460) / 2) - CompactLayout.buttonHeight - CompactLayout.margin / 2;
        return compactLayoutOffsetY < 80 ? 80 : compactLayoutOffsetY;
    }
}
