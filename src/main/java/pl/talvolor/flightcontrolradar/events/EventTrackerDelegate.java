/*
 * EventTrackerDelegate forwards screen and UI-action tracking calls to an optional EventTracker.
 * Each call becomes a no-op when the constructor received null.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Delegates access for custom events tracking.
 * 
 * 
 */
public final class EventTrackerDelegate implements EventTracker {
	/**
	 * This is set once by the constructor. All three tracking methods test it for null before
	 * forwarding.
	 */
	EventTracker delegate = null;

	/**
	 * Constructor.
	 * 
	 * @param delegate
	 *            Delegate reference.
	 */
	public EventTrackerDelegate(final EventTracker delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void trackScreen(final String name) {
		if (this.delegate != null)
			this.delegate.trackScreen(name);
	}

	@Override
	public final void trackEventWithLabel(final Screen screen, final UiAction action, String label) {
		if (this.delegate != null)
			this.delegate.trackEventWithLabel(screen, action, label);
	}

	@Override
	public final void trackEvent(final Screen screen, final UiAction action) {
		if (this.delegate != null)
			this.delegate.trackEvent(screen, action);
	}

}
