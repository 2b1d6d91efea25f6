/*
 * Creates a JIT process map on the team server, then builds and activates the matching local
 * JitDiagram. execute posts the raw JSON payload. Only when a PmProcessMapDTO comes back does it
 * create the diagram through ProcessFactory from the same payload and constructor arguments,
 * activate it, and stamp it with the server id. getProcess exposes that diagram.
 */
package app.processmap.task;

import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;

import app.actions.ActionSession;
import app.actions.BrowserManager;
import app.actions.ScopedSession;
import app.factory.ProcessFactory;
import app.project.Project;
import app.project.ProjectEvent;
import app.workitem.transit.ModelElement2;
import v.diagram.JitDiagram;

public final class CreateJitProcessTask extends ProcessMapTaskBase {

	//-----------------------------------------------------------------------------------------------
	private final String payload;

	private final boolean jitFlagOne;
	
	private final boolean jitFlagTwo;
	
	private final boolean jitFlagThree;
	
	private final ModelElement2 jitOptions;
	
	private final boolean jitFlagFour;
	
	private final String jitName;
	
	//-----------------------------------------------------------------------------------------------
	private JitDiagram process;

	//-----------------------------------------------------------------------------------------------
	public CreateJitProcessTask(String payload, boolean jitFlagOne, boolean jitFlagTwo, boolean jitFlagThree,
		ModelElement2 jitOptions, boolean jitFlagFour, String jitName)
	{
		this.payload = payload;
		this.jitFlagOne = jitFlagOne;
		this.jitFlagTwo = jitFlagTwo;
		this.jitFlagThree = jitFlagThree;
		this.jitOptions = jitOptions;
		this.jitFlagFour = jitFlagFour;
		this.jitName = jitName;
	}

	@Override
	public String getCode() {
		return CREATE_PM_CODE;
	}

	/**
	 * Null before execute runs, and also when the server returned no DTO.
	 */
	public JitDiagram getProcess() {
		return process;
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
		Project project = session.getModel();
		// POST /process-map/create?type=1.
		Invocation.Builder builder = BrowserManager.withQuery(session.target(ProjectEvent.Scrum, "/process-map/create"), "type", 1L).request();
		// The payload string goes as the JSON body. JAX-RS post with a response class throws
		// WebApplicationException on a non-success status, and process then stays null.
		PmProcessMapDTO dto = session.withSessionHeader(ProjectEvent.Scrum, builder).post(Entity.entity(this.payload, MediaType.APPLICATION_JSON), PmProcessMapDTO.class);
		if (dto != null) {
			int id = dto.getId();
			// Only the id is taken from the response. The diagram's content comes from the local
			// payload plus the stored flags, options and name, which are passed through unchanged.
			this.process = (JitDiagram) ProcessFactory.create("JITProcess", this.payload, this.jitFlagOne, this.jitFlagTwo, this.jitFlagThree,
				this.jitOptions, this.jitFlagFour, this.jitName, project);
			// The diagram is activated before setMapId, so the server id is assigned only after
			// activation.
			JitDiagram.activate(this.process, true);
			this.process.setMapId(id);
		}
	}

	//-----------------------------------------------------------------------------------------------
}
