package app.filter;

import javax.swing.table.TableCellEditor;

/**
 * Ends a cell edit of a grid on the event thread, when the grid is refreshed from another thread.
 */
class EditStopTask implements Runnable {
    final GridPanel owner;
    final TableCellEditor editor;

    EditStopTask(GridPanel owner, TableCellEditor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    public void run() {
        this.editor.stopCellEditing();
    }
}
