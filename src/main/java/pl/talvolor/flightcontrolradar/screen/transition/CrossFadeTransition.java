/*
 * Cross-fades from the current screen to the next one. It draws the current frame fully opaque and
 * then the next frame over it, with alpha taken from an eased progress. A single shared instance
 * exists, and withDuration overwrites its duration before returning it.
 */
package pl.talvolor.flightcontrolradar.screen.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

public final class CrossFadeTransition implements Transition {
    private static final CrossFadeTransition INSTANCE = new CrossFadeTransition();

    private float duration;

    public static CrossFadeTransition withDuration(float duration) {
        // Changes the shared instance, so the last call sets the duration seen through every
        // reference.
        INSTANCE.duration = duration;
        return INSTANCE;
    }

    @Override
    public final float getDuration() {
        return duration;
    }

    @Override
    public final void render(SpriteBatch batch, Texture currentTexture, Texture nextTexture, float progress) {
        float width = currentTexture.getWidth();
        float height = currentTexture.getHeight();
        // Eases the blend so it starts and ends gently. Progress 0 leaves the next screen
        // invisible, 0.5 gives half opacity, and 1 makes it fully opaque.
        float fadeProgress = Interpolation.fade.apply(progress);

        // Clearing to opaque black first means any area the textures don't cover shows black.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        batch.setColor(1f, 1f, 1f, 1f);
        // Both draws use the current texture's size as the on-screen size, and the final true
        // flips each texture vertically.
        batch.draw(currentTexture, 0, 0, 0, 0, width, height, 1, 1, 0, 0, 0, currentTexture.getWidth(), currentTexture.getHeight(), false, true);

        // the next screen is drawn on top with growing opacity
        batch.setColor(1f, 1f, 1f, fadeProgress);
        batch.draw(nextTexture, 0, 0, 0, 0, width, height, 1, 1, 0, 0, 0, nextTexture.getWidth(), nextTexture.getHeight(), false, true);

        batch.end();
    }
}
