/*
 * Widget with no drawing or per-frame work. act and the static refresh and render do nothing, and
 * layout only sets a position 125 from the left and 77 below the viewport top.
 */
package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;

import pl.talvolor.flightcontrolradar.core.GameState;

public class StatusBarWidget extends HudWidget {

    private static final String TAG = StatusBarWidget.class.getName();

    public static void refresh() {
    }

    public static void render() {
    }

    public StatusBarWidget(GameState gameState) {
        super(gameState);
    }

    @Override
    public final void act(float delta) {
    }

    @Override
    public final void layout(Camera viewport) {
        // x stays 125 because the second term is always 0. y is 77 below viewport.viewportHeight.
        x = 125 + 0 * 110;
        y = viewport.viewportHeight - 77;
    }

}
