/*
 * ThrottledSessionListener wraps a SessionListener and limits how often idle notifications pass
 * through. It uses the shared Settings startTime as the moment of the last forwarded activity or
 * idle call. Start and progress calls pass straight through. A null delegate makes every call a
 * no-op, including the timestamp updates.
 */
package pl.talvolor.flightcontrolradar.events;

import pl.talvolor.flightcontrolradar.core.Settings;

/**
 * Session listener with throttling.
 * 
 */
public final class ThrottledSessionListener implements SessionListener {

	private SessionListener delegate = null;

	/**
	 * Constructor.
	 * 
	 * @param delegate
	 *            Delegate reference.
	 */
	public ThrottledSessionListener(final SessionListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onProgress(final int percents) {
		if (this.delegate != null)
			this.delegate.onProgress(percents);
	}

	@Override
	public final void onStart() {
		if (this.delegate != null)
			this.delegate.onStart();
	}

	@Override
	public final void onActivity() {
		if (this.delegate != null) {
			this.delegate.onActivity();
			// Resetting the timestamp here also holds back idle after activity. For example,
			// activity at time T blocks onIdle until T + 120000 ms.
			Settings.getInstance().startTime = System.currentTimeMillis();
		}
	}

	@Override
	public final void onIdle() {
		// forwarded at most once every two minutes
		if (this.delegate != null && System.currentTimeMillis() >= Settings.getInstance().startTime + 120000L) {
			// The timestamp is reset before forwarding, so the next idle call is measured from
			// this one.
			Settings.getInstance().startTime = System.currentTimeMillis();
			this.delegate.onIdle();
		}
	}

}
