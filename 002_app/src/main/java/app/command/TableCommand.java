package app.command;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.history.UndoAction;

/**
 * Part of a change shown in a table: on undo and redo the table's rows are read again.
 */
public class TableCommand extends UndoAction {

    private final JTable table;

    public TableCommand(JTable table) {
        this.table = table;
    }

    @Override
    public void swap() {
        if (table != null && table.getModel() instanceof AbstractTableModel) {
            ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        }
    }
}
