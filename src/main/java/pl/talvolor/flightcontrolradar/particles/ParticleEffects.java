package pl.talvolor.flightcontrolradar.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

public final class ParticleEffects implements Disposable {

    public ParticleEffect particleEffect;

    public ParticleEffects(ParticleEffectType effectType) {
        this.particleEffect = new ParticleEffect();
        // The effect file is loaded from the particles folder, which is also where its images are
        // resolved.
        this.particleEffect.load(Gdx.files.internal("particles/" + effectType.fileName), Gdx.files.internal("particles"));
    }

    /**
     * Advances every emitter by the elapsed time, then moves the effect to the given position,
     * shifting the live particles of attached emitters along with it.
     */
    public final void update(float x, float y, float deltaTime) {
        particleEffect.update(deltaTime);
        particleEffect.setPosition(x, y);
    }

    public final void draw(SpriteBatch batch) {
        particleEffect.draw(batch);
    }

    @Override
    public final void dispose() {
        this.particleEffect.dispose();
        // The reference is cleared, so update and draw must not be called after dispose.
        this.particleEffect = null;
    }

}
