/*
 * Each act copies the selected and target altitudes from GameState and reformats their texts when
 * the values change. draw renders the LCD panel and a frame. When a plane is selected, it also
 * draws the plane's tinted icon and both texts. Positions come from layout, so layout must run
 * before draw.
 */
package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;
import pl.talvolor.flightcontrolradar.core.ScreenScale;

/**
 * Shows the selected plane's altitude and target altitude with a frame that depends on whether a
 * plane is selected.
 */
public class AltitudeWidget extends HudWidget {

    private static final String TAG = AltitudeWidget.class.getName();

    private TextureRegion panelIcon;

    private TextureRegion infoFrame;

    private TextureRegion selectedInfoFrame;

    private TextureRegion planeIcon;

    private Integer altitude;

    /**
     * Elapsed game time in whole milliseconds, taken from the game state on each act.
     */
    private long lastTime;

    private Integer targetAltitude;

    private Integer lastTargetAltitude;

    private String targetText;

    private String altitudeText;

    /**
     * Together with lastTargetAltitude, this caches the last value seen, so the texts are
     * reformatted only on change.
     */
    private Integer lastAltitude;

    private long lastTimeBucket;

    public AltitudeWidget(GameState gameState) {
        super(gameState);

        panelIcon = Assets.INSTANCE.mainTextures.lcd;
        infoFrame = Assets.INSTANCE.radarTextures.info;
        selectedInfoFrame = Assets.INSTANCE.radarTextures.infoSelected;
        planeIcon = null;

        targetAltitude = null;
        targetText = "n/a";
        altitudeText = "n/a";
        lastTargetAltitude = null;
        lastAltitude = null;

        lastTimeBucket = Long.MIN_VALUE;
    }

    public final void draw(SpriteBatch batch) {
        // The LCD panel is drawn first, at x 10 with its top edge at y, so the frame drawn next
        // lands on top of it.
        batch.draw(panelIcon, 10, y - panelIcon.getRegionHeight(), panelIcon.getRegionWidth() / 2, panelIcon.getRegionHeight() / 2, panelIcon.getRegionWidth(), panelIcon.getRegionHeight(), 1f, 1f, 0.0f);

        // Without a selected plane, only the frames are drawn and the value texts are skipped.
        if (this.context.selectedPlane == null) {
            batch.draw(infoFrame, 10, y - infoFrame.getRegionHeight(), infoFrame.getRegionWidth() / 2, infoFrame.getRegionHeight() / 2, infoFrame.getRegionWidth(), infoFrame.getRegionHeight(), 1f, 1f, 0.0f);
        } else {
            batch.draw(selectedInfoFrame, 10, y - selectedInfoFrame.getRegionHeight(), selectedInfoFrame.getRegionWidth() / 2, selectedInfoFrame.getRegionHeight() / 2, selectedInfoFrame.getRegionWidth(), selectedInfoFrame.getRegionHeight(), 1f, 1f, 0.0f);

            // The icon is read from the selected plane on every draw, so it follows a change of
            // selection straight away.
            planeIcon = this.context.selectedPlane.texture;
            // The plane icon takes the plane's red and blue with a fixed 200/255 for
            // green. Ones are passed again right after.
            batch.setColor(this.context.selectedPlane.getAltitudeAboveCruise(),
                    200f / 255,
                    this.context.selectedPlane.getAltitudeBelowCruise(),
                    1);
            // The icon is placed at x 25 and 112 below y, drawn 40 by 40 and unscaled, with its
            // origin at its centre.
            batch.draw(planeIcon, 15 + 10, y - 112, 20, 20,
                    40, 40, 1f, 1f, 0.0f);

            // White is restored so later draws on this batch are not tinted by the plane colour.
            batch.setColor(1, 1, 1, 1f);
            Assets.INSTANCE.fonts.hud.draw(batch, altitudeText, x, y - 71);
            Assets.INSTANCE.fonts.hud.draw(batch, targetText, x, y - 99);
        }
    }

    @Override
    public final void act(float delta) {
        // The float milliseconds are truncated to a long. For example, 1234.9 becomes 1234.
        lastTime = (long) this.context.elapsedMillis;

        altitude = this.context.selectedAltitude;
        targetAltitude = this.context.selectedTargetAltitude;

        if (lastTime / 100 != lastTimeBucket / 100) {
            lastTimeBucket = lastTime;
        }

        // The != compares Integer references, so a new box holding the same value still counts as
        // a change; that only reformats the same text. A null altitude shows "n/a".
        if (altitude != lastAltitude) {
            lastAltitude = altitude;

            if (altitude == null) {
                altitudeText = "n/a";
            } else {
                altitudeText = ScreenScale.formatNumber(altitude);
            }
        }

        // The target text follows the same rule, and a null target falls back to "n/a".
        if (targetAltitude != lastTargetAltitude) {
            lastTargetAltitude = targetAltitude;
            if (targetAltitude == null) {
                targetText = "n/a";
            } else {
                targetText = ScreenScale.formatNumber(targetAltitude);
            }
        }
    }

    @Override
    public final void layout(Camera viewport) {
        // x is 315 left of viewport.viewportWidth, and y follows viewport.viewportHeight less Display.offsetX.
        x = viewport.viewportWidth - 315;
        y = viewport.viewportHeight - Display.offsetX;
    }

}
