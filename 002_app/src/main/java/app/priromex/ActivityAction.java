/*
 * Action listener that casts the selected shape's model element to ProcessElement and selects the
 * element it links to in the tree through GridPanelActions.selectInTree, all inside an undo
 * transaction.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ProcessElement;
import app.undo.UndoTransaction;
import app.contextmenu.GridPanelActions;
import app.workitem.transit.ModelElement2;

class ActivityAction implements ActionListener {
    final SelectedShape diagram;

    ActivityAction(SelectedShape diagram) {
        this.diagram = diagram;
    }

    public void actionPerformed(ActionEvent e) {
        UndoTransaction undotransaction = new UndoTransaction();
        try {
            undotransaction.begin();
            undotransaction.setActive(true);
            // If the shape holds another element type, the cast throws before anything is
            // selected, and the finally block still ends the transaction.
            ProcessElement processelement = (ProcessElement) diagram.getModelElement();
            GridPanelActions.selectInTree(new ModelElement2[] { processelement.getLinkedModelElement() }, null);
        } finally {
            undotransaction.end();
        }
    }
}
