/*
 * Deletes a diagram artifact link after the user confirms in a Yes/No dialog, removing the link
 * from the model and its DiagramElementPanel from the containing ArtifactGroupPanel.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.TransitNodeLink;

class DeleteArtifactListener implements ActionListener {
    final DiagramElementPanel element;
    final TransitNodeLink artifact;
    final ArtifactGroupPanel container;

    DeleteArtifactListener(final ArtifactGroupPanel container, final DiagramElementPanel element,
                           final TransitNodeLink artifact) {
        this.container = container;
        this.element = element;
        this.artifact = artifact;
    }

    public void actionPerformed(final ActionEvent e) {
        // The dialog is parented on the element panel; any answer other than YES_OPTION, such as
        // No, leaves both the model and the panel unchanged.
        final int answer = Dialogs.showConfirmDialog(this.element,
                Messages.translate("Are you sure you want to delete this artifact?"), Messages.translate("Delete"), JOptionPane.YES_NO_OPTION);

        // Only Yes deletes. The link is deleted from the model first, then its panel is
        // removed, and revalidate lays out the rest.
        if (answer == JOptionPane.YES_OPTION) {
            this.artifact.delete(null);

            this.container.remove(this.element);

            this.container.revalidate();
        }
    }
}
