package app.editor;

import javax.swing.event.ChangeEvent;

import app.table.ElementTable;
import app.table.ElementTableModel;

class ReorderableTable extends ElementTable {
    final ReorderableTableFactory factory;

    ReorderableTable(ReorderableTableFactory factory,
            ElementTableModel model) {
        super(model);
        this.factory = factory;
    }

    /**
     * Notifies propertyEditor that the edit has terminated.
     * @param e generated due to termination of the edit
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        // Read before super.editingStopped, which resets the editing row to -1. The owner then
        // gets the row that was actually edited.
        int editRow = factory.owner.table.getEditingRow();
        super.editingStopped(e);
        factory.owner.rowEdited(editRow);
    }
}
