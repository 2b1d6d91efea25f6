package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.HtmlTextArtifact;

class DeleteDiagramListener implements ActionListener {
    final ArtifactPanel owner;
    final HtmlTextArtifact artifact;
    final ArtifactGroupPanel container;

    DeleteDiagramListener(final ArtifactGroupPanel container, final ArtifactPanel owner,
                          final HtmlTextArtifact artifact) {
        this.container = container;
        this.owner = owner;
        this.artifact = artifact;
    }

    public void actionPerformed(final ActionEvent e) {
        final int answer = Dialogs.showConfirmDialog(this.owner,
                Messages.translate("Are you sure you want to delete this artifact?"), Messages.translate("Delete"), JOptionPane.YES_NO_OPTION);

        // Only Yes deletes. The artifact is deleted from the model before its panel is
        // removed, and revalidate then lays out the remaining panels.
        if (answer == JOptionPane.YES_OPTION) {
            this.artifact.delete(null);

            this.container.remove(this.owner);

            this.container.revalidate();
        }
    }
}
