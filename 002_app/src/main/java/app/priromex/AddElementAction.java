/*
 * Action listener that gets or creates the sub-diagram of the selected shape's Task through
 * ArchiveSupport.getOrCreateSubDiagram and opens it, all inside an undo transaction that ends in
 * finally.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ArchiveSupport;
import app.undo.UndoTransaction;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.workitem.transit.Task;

class AddElementAction implements ActionListener {
    final SelectedShape diagram;

    AddElementAction(SelectedShape diagram) {
        this.diagram = diagram;
    }

    public void actionPerformed(ActionEvent e) {
        UndoTransaction undotransaction = new UndoTransaction();
        try {
            undotransaction.begin();
            undotransaction.setActive(true);
            // The holder comes from the editor's own diagram. It is passed to
            // getOrCreateSubDiagram and is also the one that opens the result.
            DiagramHolder diagramholder = diagram.getEditor().getDiagram().getDiagramHolder();
            Diagram diagram1 = ArchiveSupport.getOrCreateSubDiagram((Task) diagram.getModelElement(), diagramholder, true);
            // A null result means no diagram to show, so nothing is opened.
            if (diagram1 != null) {
                diagramholder.openDiagram(diagram1);
            }
        } finally {
            undotransaction.end();
        }
    }
}
