package app.command;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.history.UndoAction;

/**
 * Shows a table's cells again when the change they show is undone or redone (it goes into the
 * change's {@link CommandGroup}).
 */
public class TableCommand extends UndoAction {
    private final JTable table;

    public TableCommand(JTable table) {
        this.table = table;
    }

    @Override
    public void swap() {
        if (table == null) {
            return;
        }
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        if (table.getModel() instanceof AbstractTableModel) {
            ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        }
        table.repaint();
    }
}
