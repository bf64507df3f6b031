/*
 * SessionListener provides callbacks for a session's start, its progress value, user activity and
 * idle periods.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Session listener interface.
 * 
 */
public interface SessionListener {
	public void onStart();

	public void onProgress(int progress);

	public void onActivity();

	public void onIdle();
}
