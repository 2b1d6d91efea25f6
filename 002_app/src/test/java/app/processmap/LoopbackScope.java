package app.processmap;

import app.actions.BrowserState;
import app.actions.ServerChangeListener;
import app.actions.ClientSession;
import app.actions.EnterKeyAction;
import app.actions.ScopedSession;
import app.actions.ViewDiagram;
import app.events.BindingListener;
import app.events.SelectionListener;
import app.project.Project;
import app.project.ProjectEvent;
import app.tabs.TabListener;

/** Test helper: a team-server session scope of project "p1" and user "u1" on a loopback server's port. */
public final class LoopbackScope {

	/**
	 * Static helper only; no instances are made.
	 */
	private LoopbackScope() {
	}

	/**
	 * The port is used as given, with no check that anything listens on it, so the caller's server
	 * must already be bound.
	 */
	public static ScopedSession scope(int port) throws Exception {
		Project project = new Project();
		project.getConfigHolder().setId("p1");
		ClientSession session = new ClientSession(ViewDiagram.JIT, false, "127.0.0.1:" + port,
				"http://127.0.0.1:" + port + "/scrum", "http://127.0.0.1:" + port + "/uexceler", false, null, null, null, project, "u1", false) {
			// The failure hook is emptied and the check always reports passed, so nothing beyond
			// the HTTP calls depends on a real server.
			@Override protected void onFailure() { }
			@Override public boolean isCheckPassed() { return true; }
		};
		return new ScopedSession(session, null, project, null, ProjectEvent.Scrum, null) {
			@Override public void setEnabled(boolean enabled) { }
			@Override public void activate() { }
			@Override public void deactivate() { }
			// Each factory returns an empty array, so the scope builds no widgets, tabs,
			// selections or listeners and needs no open window.
			@Override protected BindingListener[] createWidgets() { return new BindingListener[0]; }
			@Override protected TabListener[] createTabs() { return new TabListener[0]; }
			@Override protected SelectionListener[] createSelections() { return new SelectionListener[0]; }
			@Override protected EnterKeyAction<?, ?, ?, ?>[] createActionListeners() { return new EnterKeyAction<?, ?, ?, ?>[0]; }
			@Override protected BrowserState<?, ?, ?>[] createBatchListeners() { return new BrowserState<?, ?, ?>[0]; }
			@Override protected ServerChangeListener[] createChangeListeners() { return new ServerChangeListener[0]; }
		};
	}
}
