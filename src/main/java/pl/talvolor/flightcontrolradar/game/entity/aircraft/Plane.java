/*
 * Plane models a radar target: a sprite entity with a dynamic Box2D sensor body that moves
 * straight along its heading and climbs or descends toward a target altitude. The constructor
 * sizes it from its PlaneType spec, builds the body and sets its velocity from a level-based
 * initial speed. Each onUpdate re-pushes the applied velocity if it changed, tracks distance and
 * bearing from the origin, times how long since the radar sweep last passed, and scales the sprite
 * by altitude. drawMain tints by altitude relative to 11000 and fades by that time. explode slows
 * the plane before it starts dying.
 */
package pl.talvolor.flightcontrolradar.game.entity.aircraft;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.core.model.PlaneType;
import pl.talvolor.flightcontrolradar.core.model.Progression;
import pl.talvolor.flightcontrolradar.entities.BaseEntity;
import pl.talvolor.flightcontrolradar.entities.EntityState;
import pl.talvolor.flightcontrolradar.entities.EntityType;
import pl.talvolor.flightcontrolradar.entity.aircraft.AircraftBase;
import pl.talvolor.flightcontrolradar.entity.aircraft.Radar;
import pl.talvolor.flightcontrolradar.particles.ParticleEffectType;
import pl.talvolor.flightcontrolradar.particles.ParticleEffects;
import pl.talvolor.flightcontrolradar.radar.data.TargetEntry;

/**
 * Plane's model.
 * 
 */
public final class Plane extends AircraftBase {

	/**
	 * This is recomputed in each onUpdate from the velocity length and read through getSpeedKmh.
	 */
	protected float speedKmh;
	public float pitch, roll, yawRate;
	public float thrust, drag, lift, mass;
	public TextureRegion climbArrow = Assets.INSTANCE.radarTextures.arrowUp, descendArrow = Assets.INSTANCE.radarTextures.arrowDown;
	/** Current altitude */
	public float altitude = 11000f;
	/** Altitude the plane climbs or descends towards */
	public float targetAltitude = altitude;
	/** Velocity last applied to the physics body */
	private Vector2 appliedVelocity = new Vector2();
	public Vector2 baseScale = new Vector2();
	public float defaultHeading = 270;
	public float timeScale = 1;
	public float pulse;
	public float climbArrowRed, climbArrowBlue, descendArrowRed, descendArrowBlue;
	public float firstArrowAlpha, secondArrowAlpha, thirdArrowAlpha;
	/**
	 * This is a scratch value overwritten by both altitude getters and carries nothing between
	 * calls.
	 */
	float altitudeOffset;
	/**
	 * This is the angle of position from the origin in degrees, refreshed each onUpdate and
	 * compared with the radar angle.
	 */
	float bearing;
	/**
	 * This accumulates delta since the radar sweep last came within 3 degrees of the bearing, and
	 * it drives getFadeAlpha.
	 */
	float offCourseTime = 0;
	/** Total elapsed time */
	public float elapsedTime = 0;
	/** Reference to aircraft specs */
	private PlaneType spec;
	/**
	 * This is the speed Progression gives for the level, turned into body velocity by applySpeed
	 * in the constructor.
	 */
	float initialSpeed;
	/** Reference to associated radar */
	private Radar radar;
	public float currentSize;
	public float initialSize;
	/**
	 * This is the length of position, the distance from the world origin, refreshed each onUpdate.
	 */
	public float distanceFromCenter;

	/**
	 * Constructor.
	 * 
	 * @param world
	 *            World reference.
	 * @param position
	 *            Initial position.
	 * @param angle
	 *            Initial angle.
	 * @param level
	 *            Current level.
	 * @param model
	 *            Flight data
	 */
	public Plane(World world, Vector2 position, float angle, final int level, final TargetEntry model) {
		// The spec's price is passed to AircraftBase as the base speed.
		super(EntityType.PLANE, model.kind.price);
		this.spec = model.kind;
		this.initialSpeed = Progression.computeInitialSpeed(level);
		setTexture(Assets.INSTANCE.radarTextures.planeImages.get(spec.id), 180);
		// The explosion drawing reuses the plane's own image, so a dying plane is drawn with the
		// same sprite.
		explosionTexture = Assets.INSTANCE.radarTextures.planeImages.get(spec.id);
		this.radar = model.radar;
		this.size.set(spec.width, spec.height);
		// currentSize is the larger side. For example, a size of (30, 20) gives 30.
		currentSize = size.x > size.y ? size.x : size.y;
		initialSize = currentSize;
		// The origin is the sprite centre, matching the half-size offset used when drawing.
		this.origin.set(spec.width / 2f, spec.height / 2f);
		this.position = position;
		// The angle parameter is in radians: the body receives it unchanged, while the entity
		// angle is stored in degrees.
		this.angle = MathUtils.radiansToDegrees * angle;
		this.distanceFromCenter = 0;
		{
			final com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
			bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
			bodyDef.position.set(position);
			bodyDef.angle = angle;
			this.body = world.createBody(bodyDef);
			this.body.setUserData(this);
			final FixtureDef def = new FixtureDef();
			def.density = 4.000000f;
			def.friction = 0.100000f;
			def.restitution = 0.000000f;
			def.filter.categoryBits = 0x0001;
			def.filter.maskBits = 0x004f;
			def.isSensor = true;
			CircleShape circle = new CircleShape();
			// The radius is a fifth of width plus height, so a 30 by 20 plane gets a radius of 10.
			circle.setRadius((size.x + size.y) / 5f);
			def.shape = circle;
			body.createFixture(def);
		}

		this.state = EntityState.LIVE;
		// This must come after angle is set and the body is created, because applySpeed reads
		// angle and pushes the velocity to body.
		applySpeed(initialSpeed);
	}

	/**
	 * @return True if live or dying.
	 */
	public final boolean isVisible() {
		// Unlike drawMain, which also draws in the DEAD state, this treats a DEAD plane as
		// invisible.
		return this.isLive() || state == EntityState.DAYING;
	}

	/**
	 * Generates explosion effect.
	 */
	@Override
	public final void clearEffect() {
		// This replaces any previous effect with a new green explosion.
		this.effect = new ParticleEffects(ParticleEffectType.GREEN_EXPLOSION);
	}

	public final float getSpeedKmh() {
		return this.speedKmh;
	}

	/**
	 * This returns thousands of units above 11000, or 0 at or below it; for example, 12500 gives
	 * 1.5. drawMain uses it as the red channel.
	 */
	public final float getAltitudeAboveCruise() {
		altitudeOffset = altitude - 11000f;
		return altitudeOffset > 0 ? altitudeOffset / 1000f : 0;
	}

	/**
	 * This mirrors the method above and feeds the blue channel; for example, 9000 gives 2.0.
	 */
	public final float getAltitudeBelowCruise() {
		altitudeOffset = 11000f - altitude;
		return altitudeOffset > 0 ? altitudeOffset / 1000f : 0;
	}

	/** Aircraft translucency depending on being/not being on target. */
	private float getFadeAlpha() {
		// At offCourseTime 0 this gives 1, at 2 it gives 0.8, and from 4 up to 1000 it holds at
		// 0.6. Above 1000 it returns to 1.
		return offCourseTime > 1000f ? 1 : offCourseTime > 4 ? 0.6f : (10f - offCourseTime) / 10f;
	}

	@Override
	public final void drawMain(SpriteBatch batch) {
		// A live plane draws its main texture. A dying or dead plane draws the explosion texture
		// only when fades is set, with the fade alpha multiplied by getAlpha().
		if (state == EntityState.LIVE) {
			// Green is fixed, red grows with altitude above 11000 and blue with altitude below it,
			// so at exactly 11000 both red and blue are 0.
			batch.setColor(getAltitudeAboveCruise(), 0.78431374f, getAltitudeBelowCruise(), getFadeAlpha());
			// Subtracting half the size makes position the centre of the drawn sprite.
			batch.draw(texture.getTexture(), position.x - size.x / 2f, position.y - size.y / 2f, origin.x, origin.y, size.x, size.y, textureScale.x, textureScale.y, angle + rotationOffset, texture.getRegionX(), texture.getRegionY(), texture.getRegionWidth(), texture.getRegionHeight(), false, false);
			// The colour is reset to white so later draws on the shared batch are not tinted.
			batch.setColor(1, 1, 1, 1);
		} else if (fades && explosionTexture != null && (state == EntityState.DAYING || state == EntityState.DEAD)) {
			batch.setColor(getAltitudeAboveCruise(), 0.78431374f, getAltitudeBelowCruise(), getAlpha() * getFadeAlpha());
			batch.draw(explosionTexture.getTexture(), position.x - size.x / 2f, position.y - size.y / 2f, origin.x, origin.y, size.x, size.y, textureScale.x, textureScale.y, angle + rotationOffset, explosionTexture.getRegionX(), explosionTexture.getRegionY(), explosionTexture.getRegionWidth(), explosionTexture.getRegionHeight(), false, false);
			batch.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Sets the velocity along the current angle.
	 */
	private void applySpeed(float value) {
		// The heading is measured from straight down: angle 0 gives (0, -1), 90 gives (1, 0) and
		// 180 gives (0, 1).
		velocity = new Vector2(MathUtils.sinDeg(angle), -MathUtils.cosDeg(angle));
		velocity = velocity.nor();
		// The scale is value times 0.1851852; for example, value 100 gives a velocity length of
		// about 18.52.
		velocity.set(velocity.x * value * 0.1851852f, velocity.y * value * 0.1851852f);
		// This copy lets onUpdate detect when velocity has been replaced since it was last
		// applied.
		appliedVelocity.set(velocity);
		syncBody();
	}

	private void syncBody() {
		// While there is no body, the velocity is only stored.
		if (body != null)
			body.setLinearVelocity(appliedVelocity);
	}

	@Override
	public final void onUpdate(float delta) {
		// When velocity differs from the last applied value, the body is set back to
		// appliedVelocity, not to the new velocity.
		if (!velocity.equals(appliedVelocity))
			syncBody();

		elapsedTime += delta;
		distanceFromCenter = position.len();
		bearing = position.angle();

		// The sweep counts as passing when bearing and radar angle differ by under 3 degrees, and
		// the second test covers the wrap at 0 and 360. For example, bearing 1 and radar angle 359
		// differ by 358, and 360 - 358 = 2 passes.
		if (Math.abs(bearing - radar.angle) < 3 || 360 - Math.abs(radar.angle - bearing) < 3)
			offCourseTime = 0;
		else
			offCourseTime += delta;

		// The scale changes by 0.15 per 1000 units from 11000; for example, 13000 gives 1.3 and
		// 9000 gives 0.7.
		textureScale.x = textureScale.y = 1 + (altitude - 11000f) / 1000f * 0.15f;
		// This undoes the applySpeed factor: speed 100 gives a length of 18.52, and 18.52 *
		// 5.3999996 is about 100.
		speedKmh = velocity.len() * 5.3999996f;

		// Altitude moves toward the target at spec.climbRate per unit of delta and is clamped so it
		// never overshoots.
		if (altitude < targetAltitude) {
			// For example, altitude 10000 with target 10500, climbRate 1000 and delta 1 steps to
			// 11000, which the check below clamps back to 10500.
			altitude += spec.climbRate * (delta);
			if (altitude > targetAltitude)
				this.altitude = targetAltitude;
		} else if (altitude > targetAltitude) {
			altitude -= spec.climbRate * (delta);
			if (altitude < targetAltitude)
				this.altitude = targetAltitude;
		}
	}

	public final void explode() {
		// This reapplies a third of the length of body.getLinearVelocity(), or 0 with no body, along the current
		// angle, and then starts dying.
		applySpeed((body != null ? body.getLinearVelocity().len() : 0.0f) / 3f);
		startDying();
	}

	/**
	 * Compares two plane's altitude.
	 */
	@Override
	public final int compareByType(BaseEntity other) {
		// Planes are ordered by altitude, lower before higher; for example, 12000 against 11000
		// gives 1. Any other entity falls back to the base comparison.
		return other instanceof Plane ? this.altitude == ((Plane) other).altitude ? 0 : this.altitude > ((Plane) other).altitude ? 1 : -1 : super.compareByType(other);
	}

	@Override
	public final void dispose() {
		// onUpdate reads spec.climbRate whenever altitude differs from targetAltitude, so it must
		// not run after dispose.
		this.spec = null;
		super.dispose();
	}

	/**
	 * Compares two planes' altitudes
	 */
	@Override
	public final int compareTo(final Object obj) {
		// The cast is unchecked, so an argument that is not a BaseEntity throws
		// ClassCastException.
		return compareByType((BaseEntity) obj);
	}
}
