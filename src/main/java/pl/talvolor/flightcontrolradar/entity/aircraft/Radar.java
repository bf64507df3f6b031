/*
 * Radar models the radar sweep as a 50 by 50 entity whose physics body spins at a fixed rate. The
 * constructor builds a dynamic Box2D body with one circular sensor fixture and gives it a constant
 * angular velocity. onUpdate wraps the entity angle back below 360 once it reaches that value.
 */
package pl.talvolor.flightcontrolradar.entity.aircraft;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import pl.talvolor.flightcontrolradar.core.Assets;
import pl.talvolor.flightcontrolradar.entities.Entity;
import pl.talvolor.flightcontrolradar.entities.EntityState;
import pl.talvolor.flightcontrolradar.entities.EntityType;

/**
 * Radar's model.
 * 
 */
public final class Radar extends Entity {
	public Vector2 origin2 = new Vector2();
	public float sweepAngle = 270;

	/**
	 * Constructor.
	 * 
	 * @param world
	 *            The physics world.
	 */
	public Radar(World world) {
		super(EntityType.RADAR, false, 0);
		setTexture(Assets.INSTANCE.radarTextures.radarWave, -90);
		this.size.set(50, 50);
		// The origin is the centre of the 50 by 50 size, so the texture rotates about its middle.
		this.origin.set(25, 25);
		this.position = new Vector2(0, 0);
		{
			final com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
			bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
			bodyDef.position.set(position);
			bodyDef.angle = 0.000000f;
			this.body = world.createBody(bodyDef);
			this.body.setUserData(this);
			final FixtureDef def = new FixtureDef();
			def.density = 4.000000f;
			def.friction = 0.100000f;
			def.restitution = 0.000000f;
			def.filter.categoryBits = 0x0001;
			def.filter.maskBits = 0x004f;
			// As a sensor, the fixture reports contacts but produces no collision response.
			def.isSensor = true;
			CircleShape circle = new CircleShape();
			// position is (0, 0) here, so the circle sits on the body's local origin.
			circle.setPosition(position);
			circle.setRadius(25.000000f);
			def.shape = circle;
			body.createFixture(def);
		}
		// PI / 2 radians per second is a quarter turn per second, so one full sweep takes four
		// seconds.
		this.body.setAngularVelocity(MathUtils.PI / 2);
		this.state = EntityState.LIVE;
	}

	@Override
	public final void onUpdate(float delta) {
		// For example, an angle of 365 becomes 5, while any value below 360, including a negative
		// one, is left unchanged.
		if (angle >= 360)
			angle = angle % 360;
	}

	@Override
	public final void dispose() {
		super.dispose();
		// origin2 is cleared after the base class has disposed its own resources.
		origin2 = null;
	}
}
