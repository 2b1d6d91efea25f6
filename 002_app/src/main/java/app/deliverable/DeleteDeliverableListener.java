package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.ArtifactGroup;
import app.workitem.WorkItemBuilder;

/**
 * Deletes the group's element after the user confirms.
 */
final class DeleteDeliverableListener implements ActionListener {

    final Component parent;

    final ArtifactGroup artifact;

    final ImportListener callback;

    /**
     * Instantiates a new delete deliverable listener.
     * 
     * @param parent
     *            the parent
     * @param artifact
     *            the artifact
     * @param callback
     *            the callback
     */
    DeleteDeliverableListener(Component parent,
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

        // Only Yes goes on. Any other answer leaves the element in place and does not
        // call the callback.
        if (Dialogs.confirm(this.parent,
                Messages.get("Are you sure you want to delete the artifact?"),
                Messages.get("Delete Artifact"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            // The group's element is removed through removeElement, unlike DeleteArtifactListener,
            // which uses removeArtifact.
            WorkItemBuilder.removeElement(this.artifact.element);

            if (this.callback != null) {

                // After a confirmed removal the callback gets fail. A null callback is skipped.
                this.callback.fail();
            }
        }
    }
}
