/*
 * Adapts a ClientSession and its Project to RequestTargets. The static builder factories can then
 * address the server and read the local sync timestamp while the session is still being
 * constructed.
 */
package app.actions;

import javax.ws.rs.client.WebTarget;

import app.project.Project;
import app.project.ProjectEvent;
import app.storage.Database;
import app.storage.SyncState;

class SessionContext implements RequestTargets {

	final ClientSession session;
	final Project project;
	
	SessionContext(ClientSession session, Project project) {
		this.session = session;
		this.project = project;
	}

	@Override
	public WebTarget target(ProjectEvent serviceType, String uri) {
		return session.target(serviceType, uri);
	}

	@Override
	public WebTarget target(ProjectEvent serviceType, String uri, int id) {
		return session.target(serviceType, uri, id);
	}

	@Override
	public WebTarget target(ProjectEvent serviceType, String uri, String id) {
		return session.target(serviceType, uri, id);
	}

	@Override
	public long getSessionTimestamp() throws CancelledException {
		// Closing is checked after each database step, since either may run while the project
		// shuts down. No database or no sync state gives 0.
		Database connection = project.openProjectForEdit();
		if (project.isClosing()) {
			throw new CancelledException();
		}
		
		SyncState synchronization = null;
		if (null != connection) {
			synchronization = connection.getSyncState();
		}
		if (project.isClosing()) {
			throw new CancelledException();
		}
		
		if (null != synchronization) {
			return synchronization.getModifiedAt();
		}
		
		return 0;
	}

}
