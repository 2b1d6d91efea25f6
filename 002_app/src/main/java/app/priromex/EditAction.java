package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.undo.UndoTransaction;
import app.deliverable.ProcessActions;

class EditAction implements ActionListener {
    final SelectedShape diagram;

    EditAction(SelectedShape diagram) {
        this.diagram = diagram;
    }

    /**
     * Calls ProcessActions.addPhaseToLane inside an undo transaction. Because end() sits in finally, it
     * runs even when addPhaseToLane throws.
     */
    public void actionPerformed(ActionEvent e) {
        UndoTransaction undotransaction = new UndoTransaction();
        try {
            undotransaction.begin();
            undotransaction.setActive(true);
            ProcessActions.addPhaseToLane(diagram);
        } finally {
            undotransaction.end();
        }
    }
}
