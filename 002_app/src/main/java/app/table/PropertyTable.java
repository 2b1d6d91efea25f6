package app.table;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import app.tabs.ElementTab;

/**
 * A table whose cells list elements that an element tab edits: the cell is shown again when its
 * tab changed the list.
 */
public class PropertyTable extends JTable {

    public PropertyTable(TableModel model) {
        super(model);
    }

    /** The tab changed the list of the cell at row and column: the cell is shown again. */
    public static void updateCell(PropertyTable table, int row, int column, ElementTab tab) {
        if (table.getModel() instanceof AbstractTableModel && row >= 0 && row < table.getRowCount()) {
            ((AbstractTableModel) table.getModel()).fireTableCellUpdated(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));
        }
        table.repaint();
    }
}
