/*
 * UiAction enumerates the UI actions that can be passed to event tracking, covering start, stop,
 * sharing, rating, profile reset, race, multiplayer, level and selection events.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Pre-defined custom UI actions for analytics.
 * 
 */
public enum UiAction {
	START, STOP, SHARE, RATE, RATE_QUESTION, RATE_FROM_QUESTION, RESET_PROFILE, BUTTON_CLICKED, RACE_FINISHED, RACE_CANCELED, MULTIPLAYER_CLIENT_CANCELED, MULTIPLAYER_SERVER_CANCELED, LEVEL_CANCELED, CAR_SELECTED, CAR_LOCKED_SELECTED, TRACK_SELECTED, TRACK_LOCKED_SELECTED
}
