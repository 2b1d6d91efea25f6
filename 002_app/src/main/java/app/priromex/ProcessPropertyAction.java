/*
 * Action listener that casts the selected shape's model element to ActivityElement and selects its
 * activity model element in the tree, all inside an undo transaction.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.undo.UndoTransaction;
import app.workitem.transit.ActivityElement;
import app.contextmenu.GridPanelActions;
import app.workitem.transit.ModelElement2;

class ProcessPropertyAction implements ActionListener {
    final SelectedShape diagram;

    ProcessPropertyAction(SelectedShape diagram) {
        this.diagram = diagram;
    }

    public void actionPerformed(ActionEvent e) {
        UndoTransaction undotransaction = new UndoTransaction();
        try {
            undotransaction.begin();
            undotransaction.setActive(true);
            // The shape must hold an ActivityElement, or the cast throws before anything is
            // selected. The finally block still ends the transaction.
            ActivityElement activityelement = (ActivityElement) diagram.getModelElement();
            GridPanelActions.selectInTree(new ModelElement2[] { activityelement.getActivityModelElement() }, null);
        } finally {
            undotransaction.end();
        }
    }
}
