/*
 * Sends a map of string properties to the process-step-id endpoint of one process map on the team
 * server, as a PUT that keeps no result.
 */
package app.processmap.task;

import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;

import app.actions.ActionSession;
import app.actions.BrowserManager;
import app.actions.ScopedSession;
import app.project.ProjectEvent;

public final class UpdateProcessStepIdTask extends ProcessMapTaskBase {

	//-----------------------------------------------------------------------------------------------
	private final int processMapId;

	private final Map<String, String> properties;

	//-----------------------------------------------------------------------------------------------
	public UpdateProcessStepIdTask(int processMapId, Map<String, String> properties) {
		// The id is a primitive int here, so unlike the Integer ids of the other process map
		// tasks, nothing in execute can fail on unboxing.
		this.processMapId = processMapId;
		this.properties = properties;
	}

	@Override
	public String getCode() {
		return UPDATE_PM_STEP_ID_CODE;
	}

	//-----------------------------------------------------------------------------------------------
	@Override
	public boolean supportsEvent(ProjectEvent event) {
		if (ProjectEvent.Scrum == event) {
			return true;
		}
		return super.supportsEvent(event);
	}

	@Override
	protected boolean isEnabled(ActionSession session) {
		return true;
	}

	//-- prepare
	@Override
	protected boolean prepare(ActionSession session) {
		return true;
	}

	//-- execute
	@Override
	protected void execute(ScopedSession session) {
		// PUT /process-map/{id}/process-step-id?type=1.
		Invocation.Builder builder = BrowserManager.withQuery(session.target(ProjectEvent.Scrum, "/process-map/{0}/process-step-id", this.processMapId), "type", 1L).request();
		// The map goes as a JSON object of string keys and values. The response is closed without
		// its status being checked.
		session.withSessionHeader(ProjectEvent.Scrum, builder).put(Entity.entity(this.properties, MediaType.APPLICATION_JSON)).close();
	}

	//-----------------------------------------------------------------------------------------------
}
