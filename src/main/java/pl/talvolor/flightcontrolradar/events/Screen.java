/*
 * Screen lists the screens that UI-action tracking calls can name.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Screens enum.
 * 
 */
public enum Screen {
	APPLICATION, MENU, GAME
}
