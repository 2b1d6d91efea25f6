/*
 * Lets the user pick a drawer for the owner dialog's diagram artifact, then refreshes the dialog's
 * enabled state.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ModelDeleter;
import app.tree.DrawerChooser;

/**
 * FilterActionListener
 * 
 */

class FilterActionListener implements ActionListener {

    final ArtifactConfigDialog owner;


    /**
     * Constructor for <code>FilterActionListener</code>.
     */
    FilterActionListener(ArtifactConfigDialog owner) {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent e) {
        // The process for the artifact's type goes to the chooser together with the current
        // drawer. The result is stored before updateEnabledState runs, so the refresh sees the new
        // drawer.
        this.owner.drawer = DrawerChooser.select(this.owner.drawerLabel, this.owner.drawer, ModelDeleter
                .getProcess(this.owner.diagramArtifact.getType()));
        this.owner.updateEnabledState();
    }

}
