/*
 * Empty implementations of every SessionListener callback, for subclasses to override selectively.
 */
package app.actions;

public class SessionListenerAdapter implements SessionListener {

	@Override
	public void onStart() {
	}

	@Override
	public void onClosed() {
	}

	@Override
	public void onRefresh() {
	}

}
