package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.ArtifactElement;
import app.workitem.WorkItemBuilder;

/**
 * Deletes the artifact after the user confirms.
 */
final class DeleteArtifactListener implements ActionListener {

    final Component parent;

    final ArtifactElement artifact;

    final ImportListener callback;

    /**
     * Instantiates a new delete artifact listener.
     * 
     * @param parent
     *            the parent
     * @param artifact
     *            the artifact
     * @param callback
     *            the callback
     */
    DeleteArtifactListener(Component parent,
            ArtifactElement artifact,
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

        // Only Yes goes on. Any other answer leaves the artifact in place and does not
        // call the callback.
        if (Dialogs.confirm(this.parent,
                Messages.get("Are you sure you want to delete the artifact?"),
                Messages.get("Delete Artifact"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            // Removal goes through removeArtifact. DeleteDeliverableListener removes the group's
            // element through removeElement instead.
            WorkItemBuilder.removeArtifact(this.artifact);

            if (this.callback != null) {

                // After a confirmed removal the callback gets fail, not begin. A null callback is
                // skipped.
                this.callback.fail();
            }
        }
    }
}
