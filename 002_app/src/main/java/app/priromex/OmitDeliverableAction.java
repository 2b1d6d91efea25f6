/*
 * Handles a deliverable's check-box menu item. When checked and confirmed, it marks the
 * deliverable satisfied and runs ArchiveSupport.applyFolder. When unchecked and confirmed, it
 * marks the deliverable unsatisfied and runs visitFolder. Each branch builds a ChangeTracker for
 * the deliverable's project, hands it the deliverable before the flag changes, and then passes the
 * tracker on.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.archive.ChangeTracker;
import app.workitem.transit.ArtifactDocument;
import app.box.Dialogs;
import app.i18n.Messages;

class OmitDeliverableAction implements ActionListener {
    final JCheckBoxMenuItem item;
    final ArtifactDocument deliverable;
    final SelectedShape diagram;

    OmitDeliverableAction(SelectedShape diagram, JCheckBoxMenuItem item, ArtifactDocument deliverable) {
        this.diagram = diagram;
        this.item = item;
        this.deliverable = deliverable;
    }

    public void actionPerformed(ActionEvent e) {
        // The item's state after the click picks the branch. Answering anything but Yes in either
        // dialog changes nothing and creates no tracker.
        if (item.isSelected()) {
            int i = Dialogs.showConfirmDialog(SwingUtilities.getRoot(diagram), Messages.get("Are you sure you want to omit deliverable?"), Messages.get("Omit Deliverable"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (i == JOptionPane.YES_OPTION) {
                ChangeTracker changetracker = new ChangeTracker(deliverable.tryGetProject());
                // The deliverable is handed to the tracker before setSatisfied changes it, and the
                // same order holds in the re-open branch.
                changetracker.trackDeliverable(deliverable);
                deliverable.setSatisfied(true);
                // The shape, the deliverable and the tracker that already holds it all go to
                // applyFolder after the flag is set.
                ArchiveSupport.applyFolder(diagram, deliverable, changetracker);
            }
        } else {
            int j = Dialogs.showConfirmDialog(SwingUtilities.getRoot(diagram), Messages.get("Are you sure you want to re-open deliverable?"), Messages.get("Re-open Deliverable"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (j == JOptionPane.YES_OPTION) {
                ChangeTracker changetracker = new ChangeTracker(deliverable.tryGetProject());
                changetracker.trackDeliverable(deliverable);
                deliverable.setSatisfied(false);
                ArchiveSupport.visitFolder(diagram, deliverable, changetracker);
            }
        }
    }
}
