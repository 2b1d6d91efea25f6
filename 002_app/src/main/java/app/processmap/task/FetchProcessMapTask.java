/*
 * Reads one process map from the team server by its id. It keeps the returned PmProcessMapDTO for
 * the caller to collect through getResult after the task has run.
 */
package app.processmap.task;

import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

import javax.ws.rs.client.Invocation;

import app.actions.ActionSession;
import app.actions.ScopedSession;
import app.project.ProjectEvent;

public final class FetchProcessMapTask extends ProcessMapTaskBase {

	//-----------------------------------------------------------------------------------------------
	private final Integer processMapId;

	//-----------------------------------------------------------------------------------------------
	private PmProcessMapDTO result;

	//-----------------------------------------------------------------------------------------------
	public FetchProcessMapTask(Integer processMapId) {
		this.processMapId = processMapId;
	}

	@Override
	public String getCode() {
		return GET_PM_CODE;
	}

	/**
	 * Null before execute runs, and it stays null when the id was null.
	 */
	public PmProcessMapDTO getResult() {
		return result;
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
		// A null id skips the request rather than failing on unboxing.
		if (processMapId != null) {
			Invocation.Builder builder = session.target(ProjectEvent.Scrum, "/process-map/{0}", processMapId.intValue()).request();
			// GET /process-map/{id}. get with a response class throws WebApplicationException on a
			// non-success status, which leaves result unset.
			this.result = session.withSessionHeader(ProjectEvent.Scrum, builder).get(PmProcessMapDTO.class);
		}
	}

	//-----------------------------------------------------------------------------------------------
}
