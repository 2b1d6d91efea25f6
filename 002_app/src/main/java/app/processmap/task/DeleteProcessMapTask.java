/*
 * Deletes one process map on the team server by its id, as a Scrum-mode task that keeps no result.
 */
package app.processmap.task;

import javax.ws.rs.client.Invocation;

import app.actions.ActionSession;
import app.actions.ScopedSession;
import app.project.ProjectEvent;

public final class DeleteProcessMapTask extends ProcessMapTaskBase {

	//-----------------------------------------------------------------------------------------------
	private Integer processMapId;

	//-----------------------------------------------------------------------------------------------
	public DeleteProcessMapTask(Integer processMapId) {
		this.processMapId = processMapId;
	}

	@Override
	public String getCode() {
		return DELETE_PM_CODE;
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
		// Builds DELETE /process-map/{id}. The Integer id is unboxed here, so a null id throws
		// NullPointerException before any request is sent.
		Invocation.Builder builder = session.target(ProjectEvent.Scrum, "/process-map/{0}", processMapId.intValue()).request();
		// The response is only closed and its status is not inspected, so this task gives the
		// caller nothing about the outcome.
		session.withSessionHeader(ProjectEvent.Scrum, builder).delete().close();
	}

	//-----------------------------------------------------------------------------------------------
}
