package app.chooser;

import app.scheduling.TaskScheduler;

import app.service.RefreshTrigger;

/**
 * Delayed refresh calls.
 *
 */
class RefreshScheduler extends RefreshTrigger {

    final ProjectContext context;

    RefreshScheduler(ProjectContext context) {
        super();

        // set context
        this.context = context;
    }

    /**
     * Queues one menu and counter refresh on the Swing event thread per call (through the
     * TaskScheduler, which drops it when the project closes before it runs).
     */
    public void trigger() {
        TaskScheduler.getInstance().schedule(
                new RefreshTask(this));
    }
}
