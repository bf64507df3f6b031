package pl.talvolor.flightcontrolradar.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.flightcontrolradar.particles.ParticleEffects;

/**
 * Base class for all in-game entities
 */
public abstract class Entity extends BaseEntity implements Disposable {

	/** Current entity state - LIVE, DEAD etc */
	public EntityState state = EntityState.INACTIVE;

	/** Texture drawn for this entity */
	public TextureRegion texture;
	/** Texture used when destroyed (optional - can be null) */
	public TextureRegion explosionTexture;
	/** extra texture used for decorations (optional - can be null) */
	protected TextureRegion extraTexture;

	/**
	 * When entity is destroyed (using {@link #startDying()}) then this flag controls if entity should fade before
	 * transiting to {@link EntityState#WAIT_FOR_REMOVAL} state. If set to <b>false</b> the body is destroyed
	 * right away and the entity is marked for removal as soon as it is dead.
	 */
	public boolean fades = false;

	/** start value of fading */
	protected final float fadeDuration;
	/** how much time is left for fading */
	protected float fadeRemaining = 0.0f;
	
	/** Secondary effect drawn behind the entity */
	protected ParticleEffects shadowEffect;

	/**
	 * Main effect - restarted when {@link #startDying()} has been called.
	 */
	public ParticleEffects effect;

	/** Minimal bound */
	protected float minBound = 0.25f;
	/** Maximal bound */
	protected float maxBound = -0.25f;

	/** Current position (calculated using engine body) */
	public Vector2 position = new Vector2();
	/** Current size */
	public Vector2 size = new Vector2();
	/** Current origin (used for drawing) */
	public Vector2 origin = new Vector2();
	/** Current scale (used for drawing) */
	public Vector2 textureScale = new Vector2(1, 1);
	/** Current moving direction (copied from body when executing {@link #update(float)}) */
	public Vector2 velocity = new Vector2();
	/** Current draw scale */
	public Vector2 drawScale = new Vector2(1, 1);
	/** Current entity angle */
	public float angle;
	/** Angle offset added to the drawing angle */
	public float rotationOffset;

	/**
	 * Create entity
	 *
	 * @param type Entity type
	 * @param fades if true entity should fade before removal
	 * @param fadeDuration number of seconds entity should fade
	 */
	public Entity(EntityType type, boolean fades, float fadeDuration) {
		// fadeRemaining starts at the full fadeDuration, so getAlpha starts at 1.
		super(type);

		this.fades = fades;
		this.fadeDuration = fadeDuration;
		this.fadeRemaining = this.fadeDuration;

		shadowEffect = null;
		
		// no effect yet
		clearEffect();
	}

	/**
	 * Clear visual effect (can be replaced at any time)
	 */
	public void clearEffect() {
		effect = null;
	}

	/**
	 * Update {@link pl.talvolor.flightcontrolradar.entities.Entity} to match Engine body state
	 * Update effects
	 */
	public final void update(float delta) {
		if (body != null) {
			// copy data from engine body (angle converted from radians to degrees)
			position = body.getPosition();
			// e.g. π/2 radians gives 90 degrees.
			angle = body.getAngle() * MathUtils.radiansToDegrees;
			velocity = body.getLinearVelocity();
		}
		
		switch (state) {
			case DAYING:
				// check if all particles finished drawing
				if (effect != null) {
					// DAYING becomes DEAD only when every emitter of effect is finished.
					boolean finished = effect.particleEffect.isComplete();
		
					if (finished)
						state = EntityState.DEAD;
				} else {
					// With no effect, DAYING becomes DEAD on the first update.
					state = EntityState.DEAD;
				}

				// Fade time already runs while dying, so DEAD only gets whatever remains.
				if (fades) {
					// update fade time & check if fading finished
					fadeRemaining -= delta;
				}
				break;

			case DEAD:
				// delete
				if (fades) {
					fadeRemaining -= delta;

					// A fading entity keeps its body until the fade ends, then leaves the body and
					// DEAD together.
					if (fadeRemaining <= 0) {
						state = EntityState.WAIT_FOR_REMOVAL;
						destroyBody();
					}
				} else {
					// The body of a non-fading entity was destroyed in startDying; it spends one
					// update in DEAD.
					state = EntityState.WAIT_FOR_REMOVAL;
				}
				break;

			case INACTIVE:
			case LIVE:
			case WAIT_FOR_REMOVAL:
				// no action
				break;

		}

		// subclass update
		onUpdate(delta);

		if (shadowEffect != null) {
			// This reads body directly, so body must be non-null while shadowEffect is set; angle
			// 0 offsets the shadow by (0, +1.5).
			shadowEffect.update(position.x - (float) Math.sin(body.getAngle()) * 1.5f, position.y + (float) Math.cos(body.getAngle()) * 1.5f,
					delta);
		}

		if (effect != null) {
			effect.update(position.x, position.y, delta);
		}
	}

	/**
	 * Set entity texture
	 */
	public final void setTexture(TextureRegion texture, float rotationOffset) {
		this.texture = texture;
		this.rotationOffset = rotationOffset;
	}

	/**
	 * Draw current entity
	 */
	public final void draw(SpriteBatch canvas) {
		// draw shadow effect
		if (shadowEffect != null) {
			shadowEffect.draw(canvas);
		}

		// entity - class dependent draw method
		drawMain(canvas);

		// draw dynamic effects
		if (effect != null) {
			effect.draw(canvas);
		}
	}

	/**
	 * Draw entity-specific object (alive/dead - as appropriate)
	 */
	public void drawMain(SpriteBatch canvas) {
		if (state == EntityState.LIVE) {
			// draw texture
			canvas.draw(texture.getTexture(), position.x - 0.5f * size.x, position.y - 0.5f * size.y, origin.x, origin.y, size.x,
					size.y, textureScale.x, textureScale.y, angle + rotationOffset, texture.getRegionX(), texture.getRegionY(),
					texture.getRegionWidth(), texture.getRegionHeight(), false, false);
		} else {
			// Without fades or an explosion texture, nothing is drawn once the entity is no longer
			// LIVE.
			if (fades && explosionTexture != null && (state == EntityState.DAYING || state == EntityState.DEAD)) {
				// Tint is set to the fade alpha, then reset to opaque so later draws are not
				// faded.
				canvas.setColor(1f, 1f, 1f, getAlpha());
				canvas.draw(explosionTexture.getTexture(), position.x - 0.5f * size.x, position.y - 0.5f * size.y, origin.x, origin.y, size.x,
						size.y, textureScale.x, textureScale.y, angle + rotationOffset, explosionTexture.getRegionX(), explosionTexture.getRegionY(),
						explosionTexture.getRegionWidth(), explosionTexture.getRegionHeight(), false, false);
				canvas.setColor(1f, 1f, 1f, 1f);
			}
		}
	}

	/**
	 * Kill entity
	 * Body (if required) is retained until dead animation ({@link #fades} state) has been shown
	 */
	public final void startDying() {
		// start death animation
		if (isLive()) {
			// destroy physics body if required
			if (!fades) {
				// A fading entity keeps its body so position still updates until the fade ends.
				destroyBody();
			}

			state = EntityState.DAYING;
			
			if (effect != null) {
				effect.particleEffect.start();
			}

			// stop shadow effect emission
			if (shadowEffect != null) {
				shadowEffect.particleEffect.allowCompletion();
			}
		}
	}

	/**
	 * Check if entity is in live state
	 *
	 * @return flag
	 */
	public final boolean isLive() {
		return state == EntityState.LIVE;
	}

	/**
	 * Calculate current alpha value based on remaining fade time
	 *
	 * @return alpha (0-1 range)
	 */
	public final float getAlpha() {
		// Clamped at 0 from below, e.g. 0.5 s left of 2 s gives 0.25; a zero duration gives 0.
		return fadeRemaining / fadeDuration > 0 ? fadeRemaining / fadeDuration : 0;
	}

	// ------------------- disposable  -----------------------------------------

	@Override
	public void dispose() {
		if (effect != null) {
			effect.dispose();
			effect = null;
		}

		if (shadowEffect != null) {
			shadowEffect.dispose();
			shadowEffect = null;
		}

		// After dispose, state and vectors are null, so update and draw must not be called again.
		state = null;

		position = null;
		size = null;
		origin = null;
		textureScale = null;
		velocity = null;
		drawScale = null;

		texture = null;
		explosionTexture = null;
		extraTexture = null;
		
		// Effects are released first, then the body is queued.
		super.dispose();
	}

	/**
	 * Extended class logic plus any additional position correction (e.g. for entities based on fixture and center mass)
	 */
	public abstract void onUpdate(float delta);
}
