/*
 * Table factory producing ReorderableTables, which report finished edits back to the owning panel.
 */
package app.editor;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import app.table.ElementTable;
import app.table.ElementTableModel;

class ReorderableTableFactory implements TableFactory {
    final PropertyEditorPanel owner;

    ReorderableTableFactory(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    /**
     * The table must be an ElementTable, as createTable produces; updateRow then refreshes the
     * given row.
     */
    public void refreshRow(JTable table, int row) {
        ElementTable
                reorderable = (ElementTable) table;
        reorderable.updateRow(row);
    }

    public JTable createTable(TableModel model) {
        return new ReorderableTable(this, (ElementTableModel) model);
    }
}
