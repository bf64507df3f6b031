package pl.talvolor.flightcontrolradar.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.flightcontrolradar.game.physics.BodyCleaner;

public class BaseEntity implements Disposable, Comparable {

	/** Enum type used for sorting sprites in layers */
	protected final EntityType type;
	/** physics body */
	public Body body;
	
	@Override
	public int compareTo(Object o) {
		// Any object that is not a BaseEntity makes this cast throw ClassCastException.
		return compareByType((BaseEntity) o);
	}
	
	public BaseEntity(EntityType type) {
		this.type = type;
	}
	
	/**
	 * Used for sorting entities to draw "behind" other depending on type
	 */
	public int compareByType(BaseEntity other) {
		// The same type gives 0; otherwise the higher type code sorts later, e.g. PLANE (8) before
		// PLAYER_CAR (10).
		return type.label == other.type.label ? 0 : (type.code > other.type.code ? 1 : -1);
	}	
	
	/**
	 * Hand the physics body over to the body cleaner and drop the local reference
	 */
	protected final void destroyBody() {
		// notify body cleaner
		BodyCleaner bc = BodyCleaner.getInstance();
		// The body is queued rather than destroyed here, and the entity then drops its own
		// reference.
		bc.bodies.add(body);
		// clear local reference
		body = null;
	}
	
	@Override
	public void dispose() {
		// check if entity has physics body
		if (body != null) {
			body.setUserData(null);

			// destroy body
			destroyBody();
		}
		body = null;
	}

}
