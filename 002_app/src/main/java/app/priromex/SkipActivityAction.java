/*
 * After a yes/no confirmation, skips a process step by building a ChangeTracker for the step's
 * project and passing it, with the shape and step, to ArchiveSupport.archiveAttribute.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.archive.ChangeTracker;
import app.workitem.transit.EAProcessStepModel;
import app.box.Dialogs;
import app.i18n.Messages;

class SkipActivityAction implements ActionListener {
    final EAProcessStepModel step;
    final SelectedShape diagram;

    SkipActivityAction(SelectedShape diagram, EAProcessStepModel step) {
        this.diagram = diagram;
        this.step = step;
    }

    public void actionPerformed(ActionEvent e) {
        int i = Dialogs.showConfirmDialog(SwingUtilities.getRoot(diagram), Messages.get("Are you sure you want to skip activity?"), Messages.get("Skip Activity"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only Yes goes on. Any other answer leaves the activity untouched and creates
        // no tracker.
        if (i == JOptionPane.YES_OPTION) {
            // Nothing is tracked before the hand-off, so archiveAttribute receives a new, empty
            // tracker.
            ChangeTracker changetracker = new ChangeTracker(step.tryGetProject());
            ArchiveSupport.archiveAttribute(diagram, step, changetracker);
        }
    }
}
