/*
 * Action listener that passes its deliverable and the shape to DocxGenerator.generateWithDialog.
 * No confirmation or undo transaction is wrapped around the call.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ArtifactDocument;
import docx.generate.DocxGenerator;

class OpenDeliverableAction implements ActionListener {
    final ArtifactDocument deliverable;
    final SelectedShape diagram;

    OpenDeliverableAction(SelectedShape diagram, ArtifactDocument deliverable) {
        this.diagram = diagram;
        this.deliverable = deliverable;
    }

    public void actionPerformed(ActionEvent e) {
        DocxGenerator.generateWithDialog(deliverable, diagram);
    }
}
