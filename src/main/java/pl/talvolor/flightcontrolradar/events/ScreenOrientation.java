/*
 * ScreenOrientation holds integer codes for portrait and landscape orientation. The class is final
 * and its constructor is protected, so it serves as a holder for constants.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Definitions for different screen orientations.
 * 
 */
public final class ScreenOrientation {
	protected ScreenOrientation() {
	}

	public final static int PORTRAIT = 1;
	public final static int LANDSCAPE = 2;

	private static final int[] VALUES = { PORTRAIT, LANDSCAPE };
}
