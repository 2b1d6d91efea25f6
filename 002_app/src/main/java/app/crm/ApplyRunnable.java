package app.crm;

import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import app.table.MatrixTableModel;
import app.workitem.transit.MetaModelProxy;

/**
 * Puts a restored matrix into the table: the model over its row and column elements and cells,
 * then the stored row heights and column widths where there is one for each table row or column.
 */
class ApplyRunnable implements Runnable {

    private final MatrixController owner;
    private final CellValue[][] cells;
    private final boolean hierarchical;
    private final MetaModelProxy[] rows, columns;
    private final int[] rowSizes, columnSizes;
    private final Collection<String> rowIds, columnIds;

    ApplyRunnable(MatrixController owner, CellValue[][] cells, boolean hierarchical, MetaModelProxy[] rows,
            int[] rowSizes, Collection<String> rowIds, MetaModelProxy[] columns, int[] columnSizes,
            Collection<String> columnIds) {
        this.owner = owner;
        this.cells = cells;
        this.hierarchical = hierarchical;
        this.rows = rows;
        this.rowSizes = rowSizes;
        this.rowIds = rowIds;
        this.columns = columns;
        this.columnSizes = columnSizes;
        this.columnIds = columnIds;
    }

    public void run() {
        ElementNames panel = owner.owner;
        MatrixTableModel model = panel.getTableModel();
        JTable table = panel.getTable();
        MatrixControls view = owner.view;
        model.setModel(hierarchical, rows, columns, cells, table, view.getHeaderRenderer(), panel.getFilter(),
                rowIds, columnIds);
        // The table's rows are the column elements, its columns the row elements.
        if (rowSizes != null && rowSizes.length == table.getRowCount()) {
            for (int i = 0; i < rowSizes.length; i++) {
                if (rowSizes[i] > 0) {
                    table.setRowHeight(i, rowSizes[i]);
                    view.getRowHeaderTable().setRowHeight(i, rowSizes[i]);
                }
            }
        }
        TableColumnModel columnModel = table.getColumnModel();
        if (columnSizes != null && columnSizes.length == columnModel.getColumnCount()) {
            for (int i = 0; i < columnSizes.length; i++) {
                if (columnSizes[i] > 0) {
                    columnModel.getColumn(i).setPreferredWidth(columnSizes[i]);
                }
            }
        }
        view.refreshView();
    }
}
