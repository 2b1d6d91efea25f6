/*
 * Transaction handler that wraps a change in both an undo transaction and a revision-service
 * update, with begin opening them and end closing them and refreshing the host.
 */
package app.diagram.actions;

import app.revision.RevisionServiceLocator;
import app.undo.UndoTransaction;
import app.workitem.TransactionHandler;

class TransactionCallback extends TransactionHandler {
    final UndoTransaction transaction;
    final ModelElementMenuHost host;

    TransactionCallback(ModelElementMenuHost host, UndoTransaction transaction) {
        super();
        this.host = host;
        this.transaction = transaction;
    }

    @Override
    public void begin() {
        transaction.begin(0);
        RevisionServiceLocator.getInstance().beginUpdate();
    }

    @Override
    public void end() {
        // Closes in reverse order of begin: the revision update ends before the undo transaction
        // commits, then the view refreshes.
        RevisionServiceLocator.getInstance().endUpdate();
        transaction.commit();
        host.refresh();
    }
}
