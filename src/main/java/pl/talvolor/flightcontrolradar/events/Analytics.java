/*
 * Analytics declares the analytics operations: flushing, logging messages, events and timings,
 * linking a Suspendable, and switching tracking on or off.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Analytics tracking interface.
 * 
 * 
 */
public interface Analytics {
	public void flush();

	public void logMessage(CharSequence message);

	public void logEvent(final String event);

	public void logTiming(final String resource, final long time);

	public void setSuspendable(Suspendable suspendable);

	public void setEnabled(final boolean enabled);

	public boolean isEnabled();
}
