package app.chooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.context.ApplicationContext;

/**
 * Performs commit of gathered operations.
 *
 */
class CommitAction implements ActionListener {

    final ProjectContext context;

    CommitAction(ProjectContext context) {
        super();

        // properties
        this.context = context;
    }

    /**
     * Commits through the shared undo history (it closes the open transaction); the stored context is not involved.
     */
    public void actionPerformed(ActionEvent evt) {
        ApplicationContext.getInstance().endTransaction();
    }
}
