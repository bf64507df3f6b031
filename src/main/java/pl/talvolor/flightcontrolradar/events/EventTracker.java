/*
 * EventTracker declares tracking of screen views by label and of UI actions on a Screen, with or
 * without an extra label.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Custom event tracker interface.
 * 
 */
public interface EventTracker {
	public void trackScreen(final String label);

	public void trackEvent(final Screen view, final UiAction action);

	public void trackEventWithLabel(final Screen view, final UiAction action, String label);
}
