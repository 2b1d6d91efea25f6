/*
 * Action listener that runs ProcessActions.skipActivity on the shape inside an undo transaction,
 * ended in finally even if skipActivity throws. Unlike SkipActivityAction, it asks for no
 * confirmation.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.undo.UndoTransaction;
import app.deliverable.ProcessActions;

class ReviewAction implements ActionListener {
    final SelectedShape diagram;

    ReviewAction(SelectedShape diagram) {
        this.diagram = diagram;
    }

    public void actionPerformed(ActionEvent e) {
        UndoTransaction undotransaction = new UndoTransaction();
        try {
            undotransaction.begin();
            undotransaction.setActive(true);
            ProcessActions.skipActivity(diagram);
        } finally {
            undotransaction.end();
        }
    }
}
