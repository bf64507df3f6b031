/*
 * Suspendable lets a game be paused with suspend and continued with resume.
 */
package pl.talvolor.flightcontrolradar.events;

/**
 * Suspendable/resumable game.
 * 
 */
public interface Suspendable {
	public void suspend();

	public void resume();
}
