package app.actions;

import javax.ws.rs.client.WebTarget;

import app.project.ProjectEvent;

/**
 * URL and timestamp source used to build connection builders. ClientSession reaches it through
 * SessionContext.
 */
public interface RequestTargets {

	WebTarget target(ProjectEvent serviceType, String path);
	
	WebTarget target(ProjectEvent serviceType, String path, int branchId);
	
	WebTarget target(ProjectEvent serviceType, String path, String twId);
	
	/**
	 * Retrieve locally stored session timestamp.
	 * 
	 * @return The session timestamp held locally or 0 if a timestamp is not available.
	 * 
	 * @throws CancelledException When the project is closing.
	 * */
	long getSessionTimestamp() throws CancelledException;

}
