package app.table;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import app.grid.GridElement;
import app.grid.GridElementEditor;
import app.tabs.ElementTab;

/**
 * A table whose cells may hold element lists: a cell whose value is a {@link GridElement} is
 * edited by its element tab.
 */
public class PropertyTable extends JTable {

    public PropertyTable(TableModel model) {
        super(model);
        setDefaultEditor(GridElement.class, new GridElementEditor());
    }

    /**
     * Shows the cell at the row and column again once its tab changed the list: the cell is
     * redrawn, and its row grows to the tab's height where the tab needs more.
     */
    public static void updateCell(PropertyTable table, int row, int column, ElementTab tab) {
        if (row < 0 || column < 0 || row >= table.getRowCount() || column >= table.getColumnCount()) {
            return;
        }
        int height = tab.getPreferredSize().height;
        if (height > table.getRowHeight(row)) {
            table.setRowHeight(row, height);
        }
        TableModel model = table.getModel();
        if (model instanceof AbstractTableModel) {
            ((AbstractTableModel) model).fireTableCellUpdated(table.convertRowIndexToModel(row),
                    table.convertColumnIndexToModel(column));
        }
        table.repaint(table.getCellRect(row, column, true));
    }
}
