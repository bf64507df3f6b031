package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.a_2;

import pl.talvolor.flightcontrolradar.core.GameState;

/**
 * reset, clear and act do nothing, so only layout sets a state.
 */
public class StatusBarWidget extends HudWidget {

    private static final String TAG = StatusBarWidget.class.getName();

    public static void reset() {
    }

    public static void clear() {
    }

    public StatusBarWidget(GameState gameState) {
        super(gameState);
    }

    @Override
    public final void act(float delta) {
    }

    @Override
    public final void layout(a_2 viewport) {
        // x stays 125 because the second term is always 0. y is 77 below viewport.k.
        x = 125 + 0 * 110;
        y = viewport.k - 77;
    }

}
