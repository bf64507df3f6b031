package pl.talvolor.flightcontrolradar.screen.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.w;

/**
 * A screen change effect that draws both screens' textures for a given progress.
 */
public interface Transition {
    float getDuration();

    /**
     * CrossFadeTransition uses progress as a fraction from 0 to 1.
     */
    void render(w batch, Texture currentTexture, Texture nextTexture, float progress);
}
