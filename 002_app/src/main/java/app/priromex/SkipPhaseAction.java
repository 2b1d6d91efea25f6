/*
 * After a yes/no confirmation, skips a phase by building a ChangeTracker for the phase's project
 * and passing it, with the shape and phase, to ArchiveSupport.archiveOperation.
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

class SkipPhaseAction implements ActionListener {
    final EAPhaseModel phase;
    final SelectedShape diagram;
    SkipPhaseAction(SelectedShape diagram, EAPhaseModel phase) {
        this.diagram = diagram;
        this.phase = phase;
    }
    public void actionPerformed(ActionEvent e) {
        int i = Dialogs.showConfirmDialog(SwingUtilities.getRoot(diagram), Messages.get("Are you sure you want to skip phase?"), Messages.get("Skip Phase"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only Yes goes on. Any other answer leaves the phase untouched and creates no
        // tracker.
        if (i == JOptionPane.YES_OPTION) {
            // The tracker goes to archiveOperation new and empty, since nothing is tracked here
            // first.
            ChangeTracker changetracker = new ChangeTracker(phase.tryGetProject());
            ArchiveSupport.archiveOperation(diagram, phase, changetracker);
        }
    }
}
