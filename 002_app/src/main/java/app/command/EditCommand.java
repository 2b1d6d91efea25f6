package app.command;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.history.UndoAction;

/**
 * The view update of an undone or redone grid cell edit: the table shows its values again, and a
 * rename refreshes the whole grid.
 */
public class EditCommand extends UndoAction {
    private final JTable table;
    private final ChangeRecorder recorder;

    public EditCommand(JTable table, ChangeRecorder recorder) {
        this.table = table;
        this.recorder = recorder;
    }

    @Override
    public void swap() {
        if (recorder.isChanged()) {
            recorder.getGrid().refresh();
        } else if (table.getModel() instanceof AbstractTableModel) {
            ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        }
    }
}
