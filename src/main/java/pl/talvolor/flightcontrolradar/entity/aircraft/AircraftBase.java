/*
 * AircraftBase is the base class for aircraft entities. It turns BalanceInput directional calls
 * into writes on the TiltBalance held in motion. Each move method sets one direction field of
 * motion to 1, and clear and the two setters forward to it. stop marks motion inactive. motion is
 * created in the constructor and set to null in dispose, so any input call after dispose throws a
 * NullPointerException.
 */
package pl.talvolor.flightcontrolradar.entity.aircraft;

import pl.talvolor.flightcontrolradar.entities.Entity;
import pl.talvolor.flightcontrolradar.entities.EntityType;
import pl.talvolor.flightcontrolradar.controls.BalanceInput;
import pl.talvolor.flightcontrolradar.controls.TiltBalance;

public abstract class AircraftBase extends Entity implements BalanceInput {

	public TiltBalance motion;
	protected float baseSpeed;
	protected float currentSpeed;

	@Override
	public final void moveLeft() {
		motion.left = 1;
	}

	@Override
	public final void moveRight() {
		motion.right = 1;
	}

	@Override
	public final void moveUp() {
		motion.up = 1;
	}

	@Override
	public final void moveDown() {
		motion.down = 1;
	}

	@Override
	public final void clear() {
		motion.clear();
	}

	@Override
	public final void setHorizontal(float horizontal) {
		motion.setHorizontal(horizontal);
	}

	@Override
	public final void setVertical(float vertical) {
		motion.setVertical(vertical);
	}

	@Override
	public final void stop() {
		motion.active = false;
	}

	public AircraftBase(EntityType type, float baseSpeed) {
		super(type, true, 1.1f);
		this.baseSpeed = baseSpeed;
		// The aircraft starts at rest: currentSpeed is zero while the given baseSpeed is kept
		// separately.
		this.currentSpeed = 0.0f;
		this.motion = new TiltBalance();
	}

	@Override
	public void dispose() {
		this.motion = null;
		super.dispose();
	}
}
