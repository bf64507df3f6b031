package pl.talvolor.flightcontrolradar.controls;

/**
 * Balance input definition 
 */
public interface BalanceInput {
	/** set full up balance */
	void moveUp();
	/** set full down balance */
	void moveDown();
	/** set full left balance */
	void moveLeft();
	/** set full right balance */
	void moveRight();
	
	/** clear input */
	void clear();
	
	/** deactivate input */
	void stop();
	
	/** set horizontal balance (-1 ... 0 ... +1) */
	void setHorizontal(float scale);
	/** set vertical balance (-1 ... 0 ... +1)  */
	void setVertical(float scale);
}
