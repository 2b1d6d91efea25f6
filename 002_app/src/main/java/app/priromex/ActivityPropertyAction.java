/*
 * Action listener that casts the selected shape's model element to ProcessElement and passes its
 * linked element, with the shape, to ProcessActions.openProcess inside an undo transaction.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.deliverable.ProcessActions;
import app.undo.UndoTransaction;
import app.workitem.transit.ProcessElement;

class ActivityPropertyAction implements ActionListener {
    final SelectedShape diagram;

    ActivityPropertyAction(SelectedShape diagram) {
        this.diagram = diagram;
    }

    public void actionPerformed(ActionEvent e) {
        UndoTransaction undotransaction = new UndoTransaction();
        try {
            undotransaction.begin();
            undotransaction.setActive(true);
            ProcessElement processelement = (ProcessElement) diagram.getModelElement();
            ProcessActions.openProcess(diagram, processelement.getLinkedElement());
        } finally {
            undotransaction.end();
        }
    }
}
