package app.actions;

import app.project.ProjectEvent;
import app.util.Logger2;

/**
 * The action manager's worker: it sends the queued actions one by one, each within its own scope,
 * and waits while there is nothing to send. It stops once no action or batch listener is left and
 * the queue is empty, or when the manager lets it go.
 */
final class JsBridge extends Thread {
    private final ActionManager manager;
    volatile boolean stopping;

    JsBridge(ActionManager manager) {
        super("UxActionManager");
        this.manager = manager;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            BrowserManager action;
            synchronized (manager.lock) {
                while (manager.isWorker(this) && !manager.hasPendingWork() && hasListeners()) {
                    manager.lock.notifyAll();
                    try {
                        manager.lock.wait();
                    } catch (InterruptedException e) {
                        Logger2.logException(e);
                    }
                }
                if (!manager.isWorker(this) || (!hasListeners() && manager.queuedActions.isEmpty())) {
                    stopping = true;
                    if (manager.isWorker(this)) {
                        manager.stopThread();
                    }
                    manager.lock.notifyAll();
                    return;
                }
                action = manager.queuedActions.remove(0);
            }
            // sent as the manager sends an action at once
            manager.dispatchAction(ViewDiagram.UeXceler, ProjectEvent.Scrum, action);
            synchronized (manager.lock) {
                manager.lock.notifyAll();
            }
        }
    }

    private boolean hasListeners() {
        return !manager.actionListeners.isEmpty() || !manager.batchListeners.isEmpty();
    }
}
