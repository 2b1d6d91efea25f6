/*
 * Handles a section's check-box menu item. When checked and confirmed, it marks the section
 * satisfied and runs ArchiveSupport.applyClassifier. When unchecked and confirmed, it marks the
 * section unsatisfied and runs visitClassifier. Each branch builds a ChangeTracker for the
 * section's project, hands it the section before the flag changes, and passes it on.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.archive.ChangeTracker;
import app.workitem.transit.Classifier;
import app.box.Dialogs;
import app.i18n.Messages;

class OmitSectionAction implements ActionListener {
    final JCheckBoxMenuItem item;
    final Classifier section;
    final SelectedShape diagram;

    OmitSectionAction(SelectedShape diagram, JCheckBoxMenuItem item, Classifier section) {
        this.diagram = diagram;
        this.item = item;
        this.section = section;
    }

    public void actionPerformed(ActionEvent e) {
        // The item's state after the click decides between omitting and re-opening. Any answer but
        // Yes leaves the section unchanged.
        if (item.isSelected()) {
            int i = Dialogs.showConfirmDialog(SwingUtilities.getRoot(diagram), Messages.get("Are you sure you want to omit section?"), Messages.get("Omit Section"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (i == JOptionPane.YES_OPTION) {
                ChangeTracker changetracker = new ChangeTracker(section.tryGetProject());
                // trackSection runs before setSatisfied in both branches, so the section reaches
                // the tracker before its flag changes.
                changetracker.trackSection(section);
                section.setSatisfied(true);
                ArchiveSupport.applyClassifier(diagram, section, changetracker);
            }
        } else {
            int j = Dialogs.showConfirmDialog(SwingUtilities.getRoot(diagram), Messages.get("Are you sure you want to re-open section?"), Messages.get("Re-open Section"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (j == JOptionPane.YES_OPTION) {
                ChangeTracker changetracker = new ChangeTracker(section.tryGetProject());
                changetracker.trackSection(section);
                section.setSatisfied(false);
                ArchiveSupport.visitClassifier(diagram, section, changetracker);
            }
        }
    }
}
