/*
 * On each act, samples the frame rate and JVM heap through Runtime. A drop in used memory counts
 * as a collection, and a rise is added to a running allocation total. The sampled values are then
 * formatted as label texts in kilobytes. layout places the widget from the HUD height rather than
 * the viewport.
 */
package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.text.NumberFormat;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;

public class DebugWidget extends HudWidget {

    public static final String CLASS_NAME = DebugWidget.class.getName();

    private long totalAllocated;

    private long totalMemory;

    private long freeMemory;

    private long usedMemory;

    private int fps = 0;

    private long lastUsed = 0;

    private int gcCount = 0;

    private NumberFormat formatter;

    private Runtime runtime;

    private String fpsText = "-";

    private String gcText = "-";

    private String totalText = "-";

    private String usedText = "-";

    private String freeText = "-";

    int lastFps = 0;

    int lastGc = 0;

    private BitmapFont font;

    public DebugWidget(GameState gameState) {
        super(gameState);
        // NumberFormat.getInstance uses the default locale, so digit grouping follows the device
        // settings.
        this.formatter  = NumberFormat.getInstance();
        this.runtime = Runtime.getRuntime();
        this.font = Assets.INSTANCE.fonts.font20;
    }

    @Override
    public final void act(float delta) {
        this.fps = com.badlogic.gdx.Gdx.graphics.getFramesPerSecond();

        this.totalMemory = runtime.totalMemory();
        this.freeMemory = runtime.freeMemory();
        this.usedMemory = totalMemory - freeMemory;
        // lastUsed starts at 0, so the first act always counts as one collection. After that, with
        // lastUsed at 50,000, used memory of 40,000 counts a collection, while 60,000 adds 10,000
        // to totalAllocated.
        if (lastUsed <= 0 || lastUsed > usedMemory) {
            gcCount++;
        } else {
            totalAllocated += usedMemory - lastUsed;
        }
        lastUsed = usedMemory;

        if (lastFps != fps) {
            fpsText = "  FPS: " + fps;
        }

        // Byte counts are divided by 1024 in integer arithmetic. For example, 3,145,728 bytes
        // becomes 3072, shown as "3,072" in an English locale.
        usedText = " used: " + formatter.format(usedMemory / 1024);
        freeText = " free: " + formatter.format(freeMemory / 1024);
        totalText = "total: " + formatter.format(totalAllocated / 1024);

        if (lastGc != gcCount) {
            gcText = "   GC: " + gcCount;
        }
    }

    @Override
    public final void layout(Camera viewport) {
        x = 0;
        // y is derived from Display.hudHeight, not from the viewport.
        y = Display.hudHeight / 2f - 130;
    }

}
