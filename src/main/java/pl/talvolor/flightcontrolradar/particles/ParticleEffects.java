package pl.talvolor.flightcontrolradar.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.w;
import com.badlogic.gdx.utils.Disposable;

public final class ParticleEffects implements Disposable {

    public ParticleEffect effects;

    public ParticleEffects(ParticleEffectType effectType) {
        this.effects = new ParticleEffect();
        // The effect file is loaded from the particles folder, which is also where its images are
        // resolved.
        this.effects.a(Gdx.files.b("particles/" + effectType.fileName), Gdx.files.b("particles"));
    }

    /**
     * Advances every emitter by the elapsed time, then moves the effect to the given position,
     * shifting the live particles of attached emitters along with it.
     */
    public final void update(float x, float y, float deltaTime) {
        float xDiff;
        float yDiff;
        ParticleEffect effect = this.effects;
        // All emitters advance on the same deltaTime before any of them is moved in the second
        // loop.
        for (int i = 0, emitterCount = effect.a.b; i < emitterCount; ++i) {
            boolean continuousEmitter;
            ParticleEmitter emitter = effect.a.a(i);
            // Time is added in milliseconds and only whole milliseconds are used. At 0.0166 s,
            // 16.6 is added, 16 is used and 0.6 carries over.
            emitter.b += 1000.0f * deltaTime;
            // Below one millisecond nothing happens this frame, including the particle update.
            if (!(emitter.b < 1.0f)) {
                int deltaMillis = (int) emitter.b;
                emitter.b -= (float) deltaMillis;
                // Until emitter.t reaches emitter.s, time only advances that counter. Emission is
                // skipped, but live particles below still update.
                if (emitter.t < emitter.s) {
                    emitter.t += (float) deltaMillis;
                } else {
                    continuousEmitter = false;
                    // This runs once, because the flag is cleared. If the active count is not
                    // already emitter.f, the first free slot is started and counted.
                    if (emitter.l) {
                        emitter.l = false;
                        int adjustedMaxActive = emitter.j_2;
                        if (adjustedMaxActive != emitter.f) {
                            boolean[] active = emitter.k;
                            for (int j = 0, activeLength = active.length; j < activeLength; ++j) {
                                if (!active[j]) {
                                    emitter.b(j);
                                    active[j] = true;
                                    emitter.j_2 = adjustedMaxActive + 1;
                                    break;
                                }
                            }
                        }
                    }
                    // While emitter.r is below emitter.q, emission continues. After that,
                    // emitter.a() runs if v is set and m is not; otherwise this step emits
                    // nothing.
                    if (emitter.r < emitter.q) {
                        emitter.r += (float) deltaMillis;
                    } else if (emitter.v && !emitter.m) {
                        emitter.a();
                    } else {
                        continuousEmitter = true;
                    }
                    if (!continuousEmitter) {
                        emitter.p += deltaMillis;
                        float emissionDelta = emitter.n;
                        float emissionDuration = emitter.o;
                        // The fraction of emitter.r over emitter.q scales emissionDuration through
                        // emitter.a.a.
                        float percent = emitter.r / emitter.q;
                        float emissionTime = emissionDelta + (emissionDuration * emitter.a.a(percent));
                        // A zero or negative time is skipped, so there is never a division by it.
                        if (emissionTime > 0.0f) {
                            // emissionDiff is milliseconds per particle. For example, 50 gives 20
                            // ms, so an accumulated 45 ms emits 2 particles and keeps 5 ms.
                            float emissionDiff = 1000.0f / emissionTime;
                            if (emitter.p >= emissionDiff) {
                                // The count is capped at emitter.f minus the active count.
                                int emitCount = Math.min((int) (emitter.p / emissionDiff), emitter.f - emitter.j_2);
                                // The leftover time is kept so that it counts toward the next
                                // particle.
                                emitter.p = (int) (emitter.p - emitCount * emissionDiff);
                                emitter.p = (int) (emitter.p % emissionDiff);
                                emitter.a(emitCount);
                            }
                        }
                        // If the active count is below emitter.e, the whole shortfall is emitted
                        // at once.
                        if (emitter.j_2 < emitter.e) {
                            emitter.a(emitter.e - emitter.j_2);
                        }
                    }
                }
                boolean[] active = emitter.k;
                int activeCount = emitter.j_2;
                l[] sprites = emitter.d;
                // A particle whose update returns false has its slot freed, and the active count
                // is stored after the loop.
                for (int j = 0, activeLength = active.length; j < activeLength; ++j) {
                    if (!active[j]) {
                        continue;
                    }
                    if (!emitter.a(sprites[j], deltaTime, deltaMillis)) {
                        active[j] = false;
                        --activeCount;
                    }
                }
                emitter.j_2 = activeCount;
            }
        }
        ParticleEffect movedEffect = this.effects;
        for (int i = 0, emitterCount = movedEffect.a.b; i < emitterCount; ++i) {
            ParticleEmitter emitter = movedEffect.a.a(i);
            // Only emitters with u set drag their live particles along. The offset must be taken
            // before g and h are overwritten.
            if (emitter.u) {
                xDiff = x - emitter.g;
                yDiff = y - emitter.h;
                boolean[] active = emitter.k;
                for (int j = 0, activeLength = active.length; j < activeLength; ++j) {
                    if (active[j]) {
                        emitter.d[j].b(xDiff, yDiff);
                    }
                }
            }
            // Every emitter records the new position, whatever u is set to.
            emitter.g = x;
            emitter.h = y;
        }
    }

    public final void draw(w batch) {
        ParticleEffect effect = this.effects;
        for (int i = 0, emitterCount = effect.a.b; i < emitterCount; ++i) {
            ParticleEmitter emitter = effect.a.a(i);
            // Each emitter picks one of three value pairs before its particles are drawn.
            if (emitter.x) {
                batch.a(1, 771);
            } else if (emitter.w) {
                batch.a(770, 1);
            } else {
                batch.a(770, 771);
            }
            l[] sprites = emitter.d;
            boolean[] active = emitter.k;
            for (int j = 0, activeLength = active.length; j < activeLength; ++j) {
                if (active[j]) {
                    sprites[j].a(batch);
                }
            }
            // When y is set and w or x chose a different pair, the default pair is passed again
            // before the next emitter.
            if (emitter.y && (emitter.w || emitter.x)) {
                batch.a(770, 771);
            }
        }
    }

    @Override
    public final void dispose() {
        this.effects.dispose();
        // The reference is cleared, so update and draw must not be called after dispose.
        this.effects = null;
    }

}
