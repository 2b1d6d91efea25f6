/*
 * Renames a process map on the team server. execute sends a PUT whose JSON body is the name held
 * in a ProcessMapName, and keeps no result.
 */
package app.processmap.task;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;

import app.actions.ActionSession;
import app.actions.ScopedSession;
import app.project.ProjectEvent;

public final class UpdateProcessMapNameTask extends ProcessMapTaskBase {

	//-----------------------------------------------------------------------------------------------
	private Integer processMapId;

	private final ProcessMapName nameHolder;

	//-----------------------------------------------------------------------------------------------
	public UpdateProcessMapNameTask(Integer processMapId, String name) {
		this.processMapId = processMapId;
		// The name is kept in a ProcessMapName wrapper, and execute reads it back through the
		// wrapper's value field.
		this.nameHolder = new ProcessMapName(name);
	}

	@Override
	public String getCode() {
		return UPDATE_PM_NAME_CODE;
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
		// PUT /process-map/{id}/name. A null processMapId throws NullPointerException on unboxing.
		Invocation.Builder builder = session.target(ProjectEvent.Scrum, "/process-map/{0}/name", this.processMapId.intValue()).request();
		// The bare name string is the JSON body, and the response is closed without being read.
		session.withSessionHeader(ProjectEvent.Scrum, builder).put(Entity.entity(this.nameHolder.value, MediaType.APPLICATION_JSON)).close();
	}

	//-----------------------------------------------------------------------------------------------
}
