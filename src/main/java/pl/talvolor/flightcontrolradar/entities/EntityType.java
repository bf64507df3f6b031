package pl.talvolor.flightcontrolradar.entities;

/**
 * All types of entities used in game
 */
public enum EntityType {

	/**
	 * In compareByType a higher code sorts later, so PLAYER_CAR (10) comes after PLANE (8).
	 */
	PLAYER_CAR("player_car", 10),
	PLAYER_AI("player_ai", 20),
	ITEM("item", 3), 
	BULLET("bullet", 4),
	TRACK("wall", 5),
	RADAR("radar", 6),
	FINISH("finish", 7),	
	PLANE("plane", 8),	
	/** Default entity "type" */
	NOT_DEFINED("not_defined", 100);

	String label;
	int code;

	EntityType(String label, int code) {
		this.label = label;
		this.code = code;
	}
}
