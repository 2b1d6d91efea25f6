/*
 * Shows an information dialog listing what must be re-opened before the step can be.
 * ArchiveSupport.getSatisfiedElements(step) supplies the elements, and each deliverable or section
 * in the list adds one line to the message. Elements of any other type are skipped.
 */
package app.priromex;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.box.Dialogs;
import app.i18n.Messages;

class ReopenActivityHintAction implements ActionListener {
    final EAProcessStepModel step;
    final SelectedShape diagram;

    ReopenActivityHintAction(SelectedShape diagram, EAProcessStepModel step) {
        this.diagram = diagram;
        this.step = step;
    }

    public void actionPerformed(ActionEvent e) {
        Component component = SwingUtilities.getRoot(diagram);
        // Each entry string begins with a newline, so entries are appended one per line after this
        // heading.
        String s = Messages.get("In order to re-open activity.\nPlease re-open the following first:\n");
        ArrayList arraylist = ArchiveSupport.getSatisfiedElements(step);
        for (ModelElement2 ssmodelelementinterface : (ArrayList<ModelElement2>) arraylist)
            if (ssmodelelementinterface instanceof ArtifactDocument) {
                ArtifactDocument deliverable = (ArtifactDocument) ssmodelelementinterface;
                s += Messages.format("\nDeliverable \"{0}\"", new String[]{deliverable.getNickname()});
            } else if (ssmodelelementinterface instanceof Classifier) {
                Classifier ssitemelement = (Classifier) ssmodelelementinterface;
                ArtifactDocument deliverable2 = ssitemelement.getDeliverable();
                // A section whose deliverable is also listed gets a short indented line, while any
                // other section names its deliverable too. Example: with deliverable "Spec" and
                // its section "Intro" both listed, "Intro" yields '  Section "Intro"'. With only
                // the section listed, it yields 'Section "Intro" under deliverable "Spec"'.
                if (arraylist.contains(deliverable2)) {
                    s += Messages.format("\n  Section \"{0}\"", new String[]{ssitemelement.getNickname()});
                } else {
                    s += Messages.format("\nSection \"{0}\" under deliverable \"{1}\"", new String[]{ssitemelement.getNickname(), deliverable2.getNickname()});
                }
            }

        // An empty list still shows the dialog, with only the heading.
        Dialogs.showMessageDialog(component, s, Messages.get("Re-open Activity"), JOptionPane.INFORMATION_MESSAGE);
    }
}
