/*
 * Contract for screen transitions: a duration, and a render step that blends the outgoing and
 * incoming screen textures at a given progress.
 */
package pl.talvolor.flightcontrolradar.screen.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Transition {
    float getDuration();

    void render(SpriteBatch batch, Texture currentTexture, Texture nextTexture, float progress);
}
