package pl.talvolor.flightcontrolradar.controls;

/**
 * Tilt controller
 */
public final class TiltBalance implements BalanceInput {
	/** horizontal balance */
	public float left = 0.0f;
	/** horizontal balance */
	public float right = 0.0f;
	/** vertical balance */
	public float up = 0.0f;
	/** vertical balance */
	public float down = 0.0f;
	public boolean active = false;

	/**
	 * Deactivate input
	 */
	@Override
	public final void stop() {
		// Only the flag changes; the balance values keep whatever they held.
		active = false;
	}

	/**
	 * Set full left balance
	 */
	@Override
	public final void moveLeft() {
		// Right is left untouched, so left and right can both be 1 until clear or setHorizontal
		// runs.
		left = 1f;
	}

	/**
	 * Set full right balance
	 */
	@Override
	public final void moveRight() {
		right = 1f;
	}

	/**
	 * Set full up balance
	 */
	@Override
	public final void moveUp() {
		up = 1f;
	}

	/**
	 * Set full down balance
	 */
	@Override
	public final void moveDown() {
		down = 1f;
	}

	/**
	 * Set zero balance
	 */
	@Override
	public final void clear() {
		clearVertical();
		clearHorizontal();
	}

	private void clearVertical() {
		up = down = 0;
	}

	private void clearHorizontal() {
		right = left = 0;
	}

	/**
	 * Set horizontal balance
	 */
	@Override
	public final void setHorizontal(float balance) {
		// Clearing first keeps at most one side of the axis non-zero, e.g. -0.4 gives left 0.4 and
		// right 0.
		clearHorizontal();
		// Zero takes the else branch and leaves both sides at 0.
		if (balance < 0) {
			left = -balance;
		} else {
			right = balance;
		}
	}

	/**
	 * Set vertical balance
	 */
	@Override
	public final void setVertical(float balance) {
		clearVertical();

		if (balance < 0) {
			down = -balance;
		} else {
			up = balance;
		}
	}

	@Override
	public final String toString() {
		return "balance: left=" + left + " right=" + right + " up=" + up + " down=" + down;
	}
}
