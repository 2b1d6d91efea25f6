package app.filter;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Copying from the grid's table: the selected rows as text, a line per row and the cells of a
 * row separated by tabs (as a spreadsheet takes them).
 */
class TableTransferHandler extends TransferHandler {

    @Override
    public int getSourceActions(JComponent c) {
        return COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        JTable table = (JTable) c;
        StringBuilder text = new StringBuilder();
        for (int row : table.getSelectedRows()) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                if (column > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(row, column);
                text.append(value == null ? "" : value.toString());
            }
            text.append('\n');
        }
        return new StringSelection(text.toString());
    }
}
