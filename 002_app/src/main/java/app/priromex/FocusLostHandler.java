/*
 * On focus loss, ends the shape's pending undo transaction, then removes the focus listener kept
 * in the shape's transactionFocusListener field and clears that field and the pending transaction.
 */
package app.priromex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import app.undo.UndoTransaction;

class FocusLostHandler extends FocusAdapter {
    final SelectedShape diagram;
    FocusLostHandler(SelectedShape diagram) {
        super();
        this.diagram = diagram;
    }
    @Override
    public void focusLost(FocusEvent e) {
        UndoTransaction undotransaction = diagram.getPendingTransaction();
        // When no transaction is pending, the event is ignored.
        if (undotransaction != null) {
            diagram.removeFocusListener(diagram.transactionFocusListener);
            diagram.transactionFocusListener = null;
            undotransaction.end();
            diagram.setPendingTransaction((UndoTransaction) null);
        }
    }
}
