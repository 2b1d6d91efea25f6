package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.ArtifactGroup;

/**
 * Hands the group's element to ProcessActions.confirmRemoval and then starts
 * the callback.
 */
final class ReferenceCleanupListener implements ActionListener {

    final Component parent;

    final ArtifactGroup artifact;

    final ImportListener callback;

    /**
     * Instantiates a new reference cleanup listener.
     * 
     * @param parent
     *            the parent
     * @param artifact
     *            the artifact
     * @param callback
     *            the callback
     */
    ReferenceCleanupListener(Component parent,
            ArtifactGroup artifact,
            ImportListener callback) {

        super();
        this.parent = parent;
        this.artifact = artifact;
        this.callback = callback;
    }

    /**
     * Handles the action.
     * 
     * @param event
     *            the event
     */
    public void actionPerformed(ActionEvent event) {

        // This always runs. The callback's begin follows after confirmRemoval returns, whatever
        // that call did.
        ProcessActions.confirmRemoval(this.parent, this.artifact.element);

        // A null callback is allowed, and then only confirmRemoval runs.
        if (this.callback != null) {

            this.callback.begin();
        }
    }
}
