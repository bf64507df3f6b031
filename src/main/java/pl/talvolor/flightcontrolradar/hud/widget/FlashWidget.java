/*
 * Shows a banner texture that fades and shrinks with alpha. show starts a three-step sequence: the
 * ready texture now, the start texture after one second via FlashShowTask, and deactivation one
 * second later via FlashEndTask. Each act lowers alpha by the frame time, so a banner at alpha 1
 * fades out in about a second. layout must run before draw, and region must be non-null whenever
 * active is set.
 */
package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Timer;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;

public final class FlashWidget extends HudWidget {

    /**
     * Guards show: while true, further show calls do nothing.
     */
    public boolean visible;

    /**
     * Drives the fade, and while fullyShown also the scale and the vertical offset of the banner.
     */
    public float alpha;

    public TextureRegion region;

    public String message;

    private String subMessage;

    private int subOffset;

    public float scaleFactor;

    public boolean active;

    /**
     * When true, the scale and the offset below y are both multiplied by alpha.
     */
    public boolean fullyShown;

    public boolean fading;

    public boolean pulsing;

    private final float baseScale;

    private final float maxScale;

    private final float bigScale;

    private final float smallScale;

    private final float normalScale;

    private final float minScale;

    public FlashWidget(GameState gameState) {
        super(gameState);

        this.baseScale = 1f;
        this.maxScale = 1.75f;
        this.bigScale = 2.5f;
        this.smallScale = 1.25f;
        this.normalScale = 1f;
        this.minScale = 0.75f;

        this.visible = false;
        this.alpha = 0f;
        this.region = null;
        this.message = null;
        this.subMessage = null;
        this.subOffset = 0;
        // The widget starts small and inactive, so nothing is drawn until show runs.
        this.scaleFactor = minScale;
        this.active = false;

        this.fullyShown = false;
        this.fading = false;
        this.pulsing = false;
    }

    public final void show() {
        if (!visible) {
            message = null;
            subMessage = null;
            visible = true;
            scaleFactor = maxScale;
            fading = true;
            pulsing = true;
            active = true;
            fullyShown = true;

            // Marks the game as not finished; FlashShowTask sets it back to true one second later.
            this.context.finished = false;

            region = Assets.INSTANCE.textTextures.textReady;
            alpha = 1f;

            Runtime.getRuntime().gc();

            // Each step schedules the next on libGDX's Timer, one second apart.
            Timer.schedule(new FlashShowTask(this), 1f);
        }
    }

    @Override
    public final void act(float delta) {
        // Alpha falls by the frame time in seconds, about 0.0167 per frame at 60 FPS.
        alpha -= delta;

        // Only a negative alpha deactivates the banner here. alpha keeps falling until show or
        // FlashShowTask resets it to 1.
        if (alpha < 0f) {
            active = false;
        }
    }

    public final void draw(SpriteBatch batch) {
        if (active && alpha > 0f) {
            // The batch colour changes only while fading and below full alpha; at alpha 1 the
            // batch is left untouched.
            if (fading && alpha < 1f) {
                batch.setColor(1f, 1f, 1f, alpha);
            }

            // The x position is this.x minus region.getRegionWidth(), halved, plus 20 when not pulsing.
            float x = (this.x - this.region.getRegionWidth()) / 2 + (pulsing ? 0 : 20);

            float y;

            if (fullyShown || pulsing) {
                // While fully shown, the offset below this.y shrinks with alpha. With region.getRegionHeight() of
                // 100 at alpha 0.5, the banner sits 50 below.
                y = this.y - this.region.getRegionHeight() * (fullyShown ? alpha : 1f);
            } else {
                // With neither flag set, the banner is pinned 110 below the HUD height instead of
                // following y.
                y = Display.hudHeight - 110f;
            }

            float originX = this.region.getRegionWidth() / 2;
            float originY = this.region.getRegionHeight() / 2;
            float width = this.region.getRegionWidth();
            float height = this.region.getRegionHeight();
            // While fullyShown, scaleFactor 1.75 at alpha 0.5 gives a scale of 0.875.
            float scaleX = scaleFactor * (fullyShown ? alpha : 1);
            float scaleY = this.scaleFactor * (fullyShown ? alpha : 1);
            float rotation = 0f;

            batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);

            // Texts appear only above alpha 0.5, which is about the first half second of a fade
            // from 1.
            if (message != null && alpha > 0.5f) {
                Assets.INSTANCE.fonts.message.draw(batch, message, this.x / 2 - 110, Display.hudHeight - 105);
            }

            if (subMessage != null && alpha > 0.5f) {
                // subOffset shifts the sub-message further left than the main message's base
                // offset.
                Assets.INSTANCE.fonts.message.draw(batch, subMessage, this.x / 2 - 100 - subOffset, Display.hudHeight - 135);
            }

            // Full opacity is restored so later draws on this batch are not faded.
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    @Override
    public final void layout(Camera viewport) {
        // x holds the full viewport width, and draw halves it to centre the banner. With width 480
        // and a region 200 wide, the banner starts at (480 - 200) / 2 = 140.
        this.x = viewport.viewportWidth;
        this.y = viewport.viewportHeight / 2f;
    }

}
