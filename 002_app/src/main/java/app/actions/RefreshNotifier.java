/*
 * A Runnable that calls onRefresh on each of a session's listeners. It iterates over an array
 * copy, so callbacks may add or remove listeners.
 */
package app.actions;

class RefreshNotifier implements Runnable {

	final ClientSession session;
	
	RefreshNotifier(ClientSession session) {
		this.session = session;
	}
	
	@Override
	public void run() {
		SessionListener[] listeners = 
				
				session.listeners.toArray( 
					new SessionListener[session.listeners.size()]
				);
		
		for (SessionListener listener : listeners) {
			listener.onRefresh();
		}		
	}

}
