/*
 * Rich Text entry of the create menu: once ArchiveSupport.handleReadOnly returns true for the
 * new-artifact button, adds a text artifact to the ArtifactGroupPanel reached through the menu
 * listener.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ArchiveSupport;

class RichTextItemListener implements ActionListener {
    final CreateMenuListener owner;

    RichTextItemListener(final CreateMenuListener owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        if (ArchiveSupport.handleReadOnly(this.owner.owner.newArtifactButton)) {
            this.owner.owner.addTextArtifact(this.owner.owner.newArtifactButton);
        }
    }
}
