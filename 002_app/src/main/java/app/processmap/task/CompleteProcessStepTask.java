/*
 * Marks a process step as completed or not completed on the team server. The task pipeline calls
 * execute, which wraps its ScopedSession in a SessionWrapper and delegates to completeProcessStep.
 * That public method can also be called directly with a SessionWrapper. It sends a PUT with the
 * JSON payload and a completed query flag, and keeps no result.
 */
package app.processmap.task;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;

import app.actions.ActionSession;
import app.actions.BrowserManager;
import app.actions.ScopedSession;
import app.project.ProjectEvent;
import app.session.SessionWrapper;

public final class CompleteProcessStepTask extends ProcessMapTaskBase {

	//-----------------------------------------------------------------------------------------------
	private final Integer processMapId;

	private final String payload;

	private final boolean completed;

	//-----------------------------------------------------------------------------------------------
	public CompleteProcessStepTask(Integer processMapId, String payload, boolean completed) {
		this.processMapId = processMapId;
		this.payload = payload;
		this.completed = completed;
	}

	@Override
	public String getCode() {
		return COMPLETE_PM_STEP_CODE;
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
		completeProcessStep(new SessionWrapper(session));
	}

	public void completeProcessStep(SessionWrapper session) {
		// Builds PUT /process-map/{id}/complete-process-step?completed=true or false. A null
		// processMapId throws NullPointerException on unboxing before any request is sent.
		Invocation.Builder builder = BrowserManager.withQuery(session.target(ProjectEvent.Scrum, "/process-map/{0}/complete-process-step", this.processMapId.intValue()), "completed", this.completed).request();
		// The response is closed without its status being read, so the outcome is not passed back
		// to the caller.
		session.invoke(ProjectEvent.Scrum, builder).put(Entity.entity(this.payload, MediaType.APPLICATION_JSON)).close();
	}

	//-----------------------------------------------------------------------------------------------

}
