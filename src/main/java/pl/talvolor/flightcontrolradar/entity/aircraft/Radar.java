package pl.talvolor.flightcontrolradar.entity.aircraft;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.h;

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
		setTexture(Assets.AssetNames.PlaneTextures.radar, -90);
		// The 50 by 50 size and centred origin match the circle below, whose radius is 25.
		this.size.set(50, 50);
		this.origin.set(25, 25);
		this.position = new Vector2(0, 0);
		{
			final com.badlogic.gdx.physics.box2d.a _bodyDef = new com.badlogic.gdx.physics.box2d.a();
			_bodyDef.a = com.badlogic.gdx.physics.box2d.b.DynamicBody;
			_bodyDef.b_3.set(position);
			_bodyDef.c = 0.000000f;
			this.body = world.a(_bodyDef);
			this.body.e = this;
			final h def = new h();
			def.d = 4.000000f;
			def.b = 0.100000f;
			def.c = 0.000000f;
			def.f.a = 0x0001;
			def.f.b = 0x004f;
			def.e = true;
			CircleShape _polygon = new CircleShape();
			// The collision circle is centred on the radar position, the world origin, with half
			// the sprite's width.
			_polygon.a(position);
			_polygon.a(25.000000f);
			def.a = _polygon;
			body.a(def);
		}
		this.body.e();
		this.state = EntityState.LIVE;
	}

	@Override
	public final void onUpdate(float delta) {
		// The angle wraps only once it reaches 360, so the result lies in [0, 360). Negative
		// angles are left as they are.
		if (angle >= 360)
			angle = angle % 360;
	}

	@Override
	public final void dispose() {
		super.dispose();
		// origin2 is unusable after dispose.
		origin2 = null;
		super.dispose();
	}
}
