package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.Display;
import pl.talvolor.flightcontrolradar.core.GameState;

/**
 * Shows the landed planes against the target, such as "3/10".
 */
public class CounterWidget extends HudWidget {

    private static final String TAG = CounterWidget.class.getName();

    private Integer max;

    private String suffix = "";

    private String text = null;

    private int lastMax = 0;

    private int lastCount = 0;

    public CounterWidget(GameState gameState) {
        super(gameState);
        this.max = this.context.target;

        if (max != null) {
            // If count is null at construction, the suffix stays empty.
            suffix = "/" + max;
        }

        this.text = "0" + suffix;
    }

    public final void draw(SpriteBatch batch) {
        Assets.INSTANCE.fonts.hud.draw(batch, text, x, y);
    }

    @Override
    public final void act(float delta) {
        if (max == 0 || max != lastMax) {
            this.max = this.context.target;
            this.suffix = "/" + max;
        }

        // The text is rebuilt only when the landed count changes. lastCount starts at 0, so a count
        // of 0 keeps the initial "0" plus suffix.
        if (context.landed != lastCount) {
            lastCount = context.landed;
            // The shown value is capped at max, so 12 landed with max 10 shows "10/10".
            if (max != null && context.landed > max) {
                text = max + suffix;
            } else {
                text = context.landed + suffix;
            }
        }
    }

    @Override
    public final void layout(Camera viewport) {
        x = 210;
        y = viewport.viewportHeight - Display.offsetX - 48;
    }

}
