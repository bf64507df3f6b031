/*
 * AnalyticsDelegate wraps an optional Analytics implementation so callers can use analytics
 * without checking whether one exists. Each method forwards to the wrapped tracker when one was
 * given and otherwise does nothing. isEnabled reports false when there is no tracker.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Uniform access to analytics.
 * 
 */
public final class AnalyticsDelegate implements Analytics {

	/**
	 * This may be null because the constructor stores whatever it receives. Every method tests it
	 * before forwarding, so a null delegate turns all calls into no-ops.
	 */
	Analytics delegate = null;

	/**
	 * Constructor.
	 * 
	 * @param tracker
	 *            Delegate reference.
	 */
	public AnalyticsDelegate(final Analytics tracker) {
		this.delegate = tracker;
	}

	@Override
	public final void flush() {
		if (this.delegate != null)
			this.delegate.flush();
	}

	@Override
	public final void logMessage(CharSequence message) {
		if (this.delegate != null)
			this.delegate.logMessage(message);
	}

	@Override
	public final boolean isEnabled() {
		return this.delegate != null ? this.delegate.isEnabled() : false;
	}

	@Override
	public final void setSuspendable(Suspendable suspendable) {
		if (this.delegate != null)
			this.delegate.setSuspendable(suspendable);
	}

	@Override
	public final void logTiming(final String resource, final long time) {
		if (this.delegate != null)
			this.delegate.logTiming(resource, time);
	}

	@Override
	public final void logEvent(final String event) {
		if (this.delegate != null)
			this.delegate.logEvent(event);
	}

	@Override
	public final void setEnabled(final boolean enabled) {
		if (this.delegate != null)
			this.delegate.setEnabled(enabled);
	}
}
