package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.graphics.g2d.ae;
import com.badlogic.gdx.graphics.g2d.w;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;
import pl.talvolor.flightcontrolradar.core.ScreenScale;

/**
 * Shows the best score and best level with a frame that depends on whether difficulty is set.
 */
public class AltitudeWidget extends HudWidget {

    private static final String TAG = AltitudeWidget.class.getName();

    private ae normalIcon;

    private ae warningIcon;

    private ae alertIcon;

    private ae activeIcon;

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

    public final void draw(w batch) {
        batch.a(normalIcon, 10, y - normalIcon.C, normalIcon.B / 2, normalIcon.C / 2, normalIcon.B, normalIcon.C, 1f, 1f, 0.0f);

        // Without a difficulty, only the frames are drawn and the value texts are skipped.
        if (this.context.difficulty == null) {
            batch.a(warningIcon, 10, y - warningIcon.C, warningIcon.B / 2, warningIcon.C / 2, warningIcon.B, warningIcon.C, 1f, 1f, 0.0f);
        } else {
            batch.a(alertIcon, 10, y - alertIcon.C, alertIcon.B / 2, alertIcon.C / 2, alertIcon.B, alertIcon.C, 1f, 1f, 0.0f);

            activeIcon = this.context.difficulty.icon;
            // The difficulty icon takes the difficulty's red and blue with a fixed 200/255 for
            // green. Ones are passed again right after.
            batch.a(this.context.difficulty.getRed(),
                    200f / 255,
                    this.context.difficulty.getBlue(),
                    1);
            batch.a(activeIcon, 15 + 10, y - 112, 20, 20,
                    40, 40, 1f, 1f, 0.0f);

            batch.a(1, 1, 1, 1f);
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
    public final void layout(a_2 viewport) {
        // x is 315 left of viewport.j, and y follows viewport.k less Display.offsetX.
        x = viewport.j - 315;
        y = viewport.k - Display.offsetX;
    }

}
