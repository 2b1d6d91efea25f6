/*
 * Posts a whole PmProcessMapDTO to the team server and keeps the copy the server returns. Unlike
 * CreateJitProcessTask, it sends a DTO rather than a raw JSON string, posts to a different path,
 * and builds no local diagram. The caller reads the saved copy through getSavedProcessMap after
 * the task has run.
 */
package app.processmap.task;

import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;

import app.actions.ActionSession;
import app.actions.BrowserManager;
import app.actions.ScopedSession;
import app.project.ProjectEvent;

public final class SaveProcessMapTask extends ProcessMapTaskBase {

	//-----------------------------------------------------------------------------------------------
	private final PmProcessMapDTO processMap;

	//-----------------------------------------------------------------------------------------------
	private PmProcessMapDTO savedProcessMap;

	//-----------------------------------------------------------------------------------------------
	public SaveProcessMapTask(PmProcessMapDTO processMap) {
		this.processMap = processMap;
	}

	@Override
	public String getCode() {
		return CREATE_PM_CODE;
	}

	/**
	 * Null until execute has completed a successful POST.
	 */
	public PmProcessMapDTO getSavedProcessMap() {
		return savedProcessMap;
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
		// POST /process-map?type=1.
		Invocation.Builder builder = BrowserManager.withQuery(session.target(ProjectEvent.Scrum, "/process-map"), "type", 1L).request();
		// The DTO is serialized as JSON. post with a response class throws WebApplicationException
		// on a non-success status, so savedProcessMap is left unset.
		this.savedProcessMap = session.withSessionHeader(ProjectEvent.Scrum, builder).post(Entity.entity(this.processMap, MediaType.APPLICATION_JSON), PmProcessMapDTO.class);
	}

	//-----------------------------------------------------------------------------------------------
}
