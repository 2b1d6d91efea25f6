package app.chooser;

import javax.swing.SwingUtilities;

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
     * Queues one menu and counter refresh on the Swing event thread per call.
     */
    public void trigger() {
        SwingUtilities.invokeLater(
                new RefreshTask(this));
    }
}
