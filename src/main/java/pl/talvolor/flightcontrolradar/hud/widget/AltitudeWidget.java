package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;
import pl.talvolor.flightcontrolradar.core.ScreenScale;

/**
 * Shows the best score and best level with a frame that depends on whether difficulty is set.
 */
public class AltitudeWidget extends HudWidget {

    private static final String TAG = AltitudeWidget.class.getName();

    private TextureRegion normalIcon;

    private TextureRegion warningIcon;

    private TextureRegion alertIcon;

    private TextureRegion activeIcon;

    private Integer altitude;

    private long lastTime;

    private Integer sourceLevel;

    private Integer lastLevel;

    private String levelText;

    private String valueText;

    private Integer lastAltitude;

    private long lastTimeBucket;

    public AltitudeWidget(GameState gameState) {
        super(gameState);

        normalIcon = Assets.INSTANCE.mainTextures.scorePanel;
        warningIcon = Assets.INSTANCE.radarTextures.inactiveFrame;
        alertIcon = Assets.INSTANCE.radarTextures.activeFrame;
        activeIcon = null;

        sourceLevel = null;
        levelText = "n/a";
        valueText = "n/a";
        lastLevel = null;
        lastAltitude = null;

        lastTimeBucket = Long.MIN_VALUE;
    }

    public final void draw(SpriteBatch batch) {
        batch.draw(normalIcon, 10, y - normalIcon.getRegionHeight(), normalIcon.getRegionWidth() / 2, normalIcon.getRegionHeight() / 2, normalIcon.getRegionWidth(), normalIcon.getRegionHeight(), 1f, 1f, 0.0f);

        // Without a difficulty, only the frames are drawn and the value texts are skipped.
        if (this.context.difficulty == null) {
            batch.draw(warningIcon, 10, y - warningIcon.getRegionHeight(), warningIcon.getRegionWidth() / 2, warningIcon.getRegionHeight() / 2, warningIcon.getRegionWidth(), warningIcon.getRegionHeight(), 1f, 1f, 0.0f);
        } else {
            batch.draw(alertIcon, 10, y - alertIcon.getRegionHeight(), alertIcon.getRegionWidth() / 2, alertIcon.getRegionHeight() / 2, alertIcon.getRegionWidth(), alertIcon.getRegionHeight(), 1f, 1f, 0.0f);

            activeIcon = this.context.difficulty.texture;
            // The difficulty icon takes the difficulty's red and blue with a fixed 200/255 for
            // green. Ones are passed again right after.
            batch.setColor(this.context.difficulty.getAltitudeAboveCruise(),
                    200f / 255,
                    this.context.difficulty.getAltitudeBelowCruise(),
                    1);
            batch.draw(activeIcon, 15 + 10, y - 112, 20, 20,
                    40, 40, 1f, 1f, 0.0f);

            batch.setColor(1, 1, 1, 1f);
            Assets.INSTANCE.fonts.hud.draw(batch, valueText, x, y - 71);
            Assets.INSTANCE.fonts.hud.draw(batch, levelText, x, y - 99);
        }
    }

    @Override
    public final void act(float delta) {
        // The cast drops any fraction of elapsed.
        lastTime = (long) this.context.elapsed;

        altitude = this.context.bestScore;
        sourceLevel = this.context.bestLevel;

        // The bucket changes only when elapsed crosses a multiple of 100. For example, 250 and 299
        // share bucket 2 and 300 starts bucket 3. MIN_VALUE makes the first call update it.
        if (lastTime / 100 != lastTimeBucket / 100) {
            lastTimeBucket = lastTime;
        }

        // Texts are rebuilt only on change, and a null value shows "n/a".
        if (altitude != lastAltitude) {
            lastAltitude = altitude;

            if (altitude == null) {
                valueText = "n/a";
            } else {
                valueText = ScreenScale.formatNumber(altitude);
            }
        }

        if (sourceLevel != lastLevel) {
            lastLevel = sourceLevel;
            if (sourceLevel == null) {
                levelText = "n/a";
            } else {
                levelText = ScreenScale.formatNumber(sourceLevel);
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
