/*
 * Commits edits through UndoTransaction objects bound to a new ApplicationContext and reads back
 * the names in its undo list. One transaction is labelled with an UndoLabel, one is plain, and one
 * is given an UndoDescriptor before it opens.
 */
package app.undo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.history.UndoAction;
import app.history.UndoDescriptor;

/** An edit made in a labelled transaction is listed for undo under its label (a grid's "Resize Column"). */
class UndoLabelTest {

    /**
     * An action whose swap does nothing; only its name in the undo list is checked.
     */
    static final class ColumnWidthAction extends UndoAction {
        @Override
        public void swap() {
        }
    }

    @Test
    void aLabelledTransactionIsUndoneUnderItsLabel() {
        ApplicationContext context = new ApplicationContext();
        UndoTransaction labelled = new UndoTransaction(context);
        labelled.start(0);
        labelled.setLabel(new UndoLabel("Resize Column"));
        context.addUndoable(new ColumnWidthAction());
        labelled.commit();
        UndoTransaction plain = new UndoTransaction(context);
        plain.start(0);
        context.addUndoable(new ColumnWidthAction());
        plain.commit();

        // The plain transaction, committed last, is listed first under the action's own name, and
        // the labelled one under its label.
        assertArrayEquals(new String[] { "Column Width", "Resize Column" }, context.getUndoNames());
    }

    @Test
    void aDescriptorGivenBeforeTheTransactionOpensNamesItsEdit() {
        ApplicationContext context = new ApplicationContext();
        UndoTransaction described = new UndoTransaction(context);
        Object row = new Object();
        UndoDescriptor descriptor = new UndoDescriptor(row, "Add row item", 0);
        described.setDescriptor(descriptor);
        described.open(0);
        context.addUndoable(new ColumnWidthAction());
        described.close();

        // The descriptor's text names the edit, and the descriptor keeps the row object and kind
        // it was given.
        assertArrayEquals(new String[] { "Add row item" }, context.getUndoNames());
        assertSame(row, descriptor.getElement());
        assertEquals(0, descriptor.getKind());
    }
}
