/*
 * Callbacks run on the Swing thread when a session starts, closes or refreshes.
 */
package app.actions;

public interface SessionListener {

	void onStart();
	
	void onClosed();
	
	void onRefresh();
}
