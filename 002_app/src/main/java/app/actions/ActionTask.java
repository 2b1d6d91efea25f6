package app.actions;

import app.project.ProjectEvent;

/**
 * A unit of work sent to the team server: it is checked and prepared against the action session,
 * then executed within a scoped session. Its code names it; its run mode says which client
 * session (user stories or just-in-time process work) it runs in.
 */
public abstract class ActionTask {

	public abstract String getCode();

	/**
	 * A task runs on every server kind unless it runs in JIT mode, whose work is served by the
	 * Scrum server only.
	 */
	public boolean supportsEvent(ProjectEvent event) {
		return ViewDiagram.JIT != getRunMode() || ProjectEvent.Scrum == event;
	}

	protected ViewDiagram getRunMode() {
		return ViewDiagram.UeXceler;
	}

	protected abstract boolean isEnabled(ActionSession session);

	protected abstract boolean prepare(ActionSession session);

	protected abstract void execute(ScopedSession session);
}
