/*
 * A ScopeTableModel is built over two variable rows; typing into the value column clears that
 * row's use-default flag, and a removed row moves to removedRows, where an apply can still reach
 * it.
 */
package revision.scope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.settings.Variable;

class ScopeTableModelTest {

    @Test
    void typingAValueTurnsTheDefaultOffAndRemovedRowsAreKeptForApply() {
        Variable a = new Variable("a");
        Variable b = new Variable("b");
        ScopeTableModel model = new ScopeTableModel(new ScopeRow[] { new ScopeRow(a, null), new ScopeRow(b, null) }, false);

        model.setValueAt("x", 0, ScopeTableModel.VALUE);
        assertFalse(model.rows[0].useDefault);
        assertEquals("x", model.getValueAt(0, ScopeTableModel.VALUE));

        ScopeRow second = model.rows[1];
        // The row is removed by object, not by index, and the row count drops from 2 to 1.
        model.removeRow(second);
        assertEquals(1, model.getRowCount());
        assertSame(second, model.removedRows.get(0));
    }
}
