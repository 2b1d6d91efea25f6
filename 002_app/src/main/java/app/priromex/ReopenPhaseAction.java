/*
 * After a yes/no confirmation, re-opens a phase by building a ChangeTracker for the phase's
 * project and passing it, with the shape and phase, to ArchiveSupport.applyModule.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.archive.ChangeTracker;
import app.workitem.transit.EAPhaseModel;
import app.box.Dialogs;
import app.i18n.Messages;

class ReopenPhaseAction implements ActionListener {
    final EAPhaseModel phase;
    final SelectedShape diagram;
    ReopenPhaseAction(SelectedShape diagram, EAPhaseModel phase) {
        this.diagram = diagram;
        this.phase = phase;
    }
    public void actionPerformed(ActionEvent e) {
        int i = Dialogs.showConfirmDialog(SwingUtilities.getRoot(diagram), Messages.get("Are you sure you want to re-open phase?"), Messages.get("Re-open Phase"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only Yes goes on. Any other answer leaves the phase untouched and creates no
        // tracker.
        if (i == JOptionPane.YES_OPTION) {
            // The tracker is new and still empty when applyModule gets it, since nothing is
            // tracked here first.
            ChangeTracker changetracker = new ChangeTracker(phase.tryGetProject());
            ArchiveSupport.applyModule(diagram, phase, changetracker);
        }
    }
}
