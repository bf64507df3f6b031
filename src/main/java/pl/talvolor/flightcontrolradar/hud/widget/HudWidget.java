package pl.talvolor.flightcontrolradar.hud.widget;

import com.badlogic.gdx.graphics.Camera;

import pl.talvolor.flightcontrolradar.core.GameState;

/**
 * Base for HUD widgets. It holds the shared GameState as context and a position that subclasses
 * set in layout, and act and layout default to doing nothing.
 */
public abstract class HudWidget {

    protected GameState context;

    protected float x;
    protected float y;

    public HudWidget(GameState gameState) {
        this.context = gameState;
    }

    public void act(float delta) {
    }

    public void layout(Camera viewport) {
    }

}
