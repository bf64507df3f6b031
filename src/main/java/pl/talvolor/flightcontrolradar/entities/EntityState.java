/*
 * Entity lifecycle states, each carrying a text label and numeric code, from inactive to awaiting
 * removal.
 */
package pl.talvolor.flightcontrolradar.entities;

public enum EntityState {

	INACTIVE("inactive", 1), 
	LIVE("live", 2),
	DAYING("dying", 3),
	DEAD("dead", 4),
	WAIT_FOR_REMOVAL("wait_for_remove", 100);

	String label;
	int code;

	EntityState(String label, int code) {
		this.label = label;
		this.code = code;
	}
}
