/*
 * Gives a project session listener lists read from an ActionManager: each create method returns a
 * copy of the manager's matching list, taken under manager.lock. The static helpers do the copying
 * and are shared with ServerSession, so both session kinds read the lists the same way.
 */
package app.actions;

import app.events.BindingListener;
import app.events.SelectionListener;
import app.project.Project;
import app.project.ProjectEvent;
import app.storage.Database;
import app.tabs.TabListener;

/**
 * The context ActionManager.createSession gives to work done on a project outside a server
 * exchange (such as upgrading its model): the listeners registered with the manager, as they are
 * when it first asks for them.
 */
final class ManagerSession extends ActionSession {
    private final ActionManager manager;

    /**
     * The model, config and mode go to ActionSession unchanged; the manager is kept only to read
     * its listener lists.
     */
    ManagerSession(ActionManager manager, Project model, Database config, ProjectEvent mode) {
        super(model, config, mode);
        this.manager = manager;
    }

    /**
     * Copies while holding manager.lock, the same monitor JsBridge holds while it reads
     * actionListeners and batchListeners; the returned array is the caller's own, so listeners
     * registered later do not appear in it, and it is empty when the list is.
     */
    static BindingListener[] widgets(ActionManager manager) {
        synchronized (manager.lock) {
            return manager.bindingListeners.toArray(new BindingListener[0]);
        }
    }

    static TabListener[] tabs(ActionManager manager) {
        synchronized (manager.lock) {
            return manager.tabListeners.toArray(new TabListener[0]);
        }
    }

    static SelectionListener[] selections(ActionManager manager) {
        synchronized (manager.lock) {
            return manager.selectionListeners.toArray(new SelectionListener[0]);
        }
    }

    static EnterKeyAction<?, ?, ?, ?>[] actionListeners(ActionManager manager) {
        synchronized (manager.lock) {
            return manager.actionListeners.toArray(new EnterKeyAction<?, ?, ?, ?>[0]);
        }
    }

    static BrowserState<?, ?, ?>[] batchListeners(ActionManager manager) {
        synchronized (manager.lock) {
            return manager.batchListeners.toArray(new BrowserState<?, ?, ?>[0]);
        }
    }

    static ServerChangeListener[] changeListeners(ActionManager manager) {
        synchronized (manager.lock) {
            return manager.changeListeners.toArray(new ServerChangeListener[0]);
        }
    }

    /**
     * Each create method only delegates to its static helper, so every call takes a fresh copy.
     */
    @Override
    protected BindingListener[] createWidgets() {
        return widgets(manager);
    }

    @Override
    protected TabListener[] createTabs() {
        return tabs(manager);
    }

    @Override
    protected SelectionListener[] createSelections() {
        return selections(manager);
    }

    @Override
    protected EnterKeyAction<?, ?, ?, ?>[] createActionListeners() {
        return actionListeners(manager);
    }

    @Override
    protected BrowserState<?, ?, ?>[] createBatchListeners() {
        return batchListeners(manager);
    }

    @Override
    protected ServerChangeListener[] createChangeListeners() {
        return changeListeners(manager);
    }
}
