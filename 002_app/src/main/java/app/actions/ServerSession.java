package app.actions;

import app.events.BindingListener;
import app.events.SelectionListener;
import app.project.Project;
import app.project.ProjectEvent;
import app.storage.Database;
import app.tabs.TabListener;

/**
 * The scope in which the action manager sends an action: the session of the view type, the cycle
 * log, and the listeners registered with the manager when the scope first asks for them.
 * Activating it starts the cycle's log; deactivating writes it out.
 */
final class ServerSession extends ScopedSession {
    private final ActionManager manager;
    private final CycleState state;

    ServerSession(ActionManager manager, ClientSession source, CycleState state, Project model, Database config,
            ProjectEvent serverType, BatchCallback bridge, ViewDiagram viewType, Database connector) {
        super(source, state, model, config, serverType, bridge);
        this.manager = manager;
        this.state = state;
    }

    @Override
    public void setEnabled(boolean enabled) {
        manager.setLocked(!enabled);
    }

    @Override
    public void activate() {
        state.start();
    }

    @Override
    public void deactivate() {
        state.stop();
        state.flush();
    }

    @Override
    protected BindingListener[] createWidgets() {
        return ManagerSession.widgets(manager);
    }

    @Override
    protected TabListener[] createTabs() {
        return ManagerSession.tabs(manager);
    }

    @Override
    protected SelectionListener[] createSelections() {
        return ManagerSession.selections(manager);
    }

    @Override
    protected EnterKeyAction<?, ?, ?, ?>[] createActionListeners() {
        return ManagerSession.actionListeners(manager);
    }

    @Override
    protected BrowserState<?, ?, ?>[] createBatchListeners() {
        return ManagerSession.batchListeners(manager);
    }

    @Override
    protected ServerChangeListener[] createChangeListeners() {
        return ManagerSession.changeListeners(manager);
    }
}
