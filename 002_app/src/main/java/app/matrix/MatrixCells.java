package app.matrix;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import app.crm.ProxyNode;
import app.table.MatrixTableModel;
import app.workitem.SelectionModel;

/**
 * Finds the cell or the axis node that a matrix view's table (the payload: the table, or the
 * header of the row header's table) has selected, through the view's matrix model. The relationship
 * matrix's table rows are its column elements and its columns its row elements; the chart's rows
 * and columns are its own.
 */
public final class MatrixCells {

    private MatrixCells() {
    }

    public static MatrixCell findCell(MatrixTableModel model, Component payload, SelectionModel selection) {
        int[] at = selectedCell(payload);
        if (at == null || model == null) {
            return null;
        }
        ProxyNode row = model.getColumnAxisItem(at[0]);
        ProxyNode column = model.getRowAxisItem(at[1]);
        return new MatrixCell(row, column, model.getValueAt(at[0], at[1]), selection.select(row.getProxy(), column.getProxy()));
    }

    public static MatrixCell findCell(RelationshipMatrixModel model, Component payload, SelectionModel selection) {
        int[] at = selectedCell(payload);
        if (at == null || model == null) {
            return null;
        }
        ProxyNode row = model.getRowEntry(at[0]);
        ProxyNode column = model.getColumnEntry(at[1]);
        return new MatrixCell(row, column, model.getValueAt(at[0], at[1]), selection.select(row.getProxy(), column.getProxy()));
    }

    public static ProxyNode findNode(MatrixTableModel model, Component payload) {
        int row = selectedRow(payload);
        return row < 0 || model == null ? null : model.getColumnAxisItem(row);
    }

    public static ProxyNode findNode(RelationshipMatrixModel model, Component payload) {
        int row = selectedRow(payload);
        return row < 0 || model == null ? null : model.getRowEntry(row);
    }

    /** The selected cell of a table as (row, model column); null for no table or no selection. */
    private static int[] selectedCell(Component payload) {
        if (!(payload instanceof JTable)) {
            return null;
        }
        JTable table = (JTable) payload;
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();
        return row < 0 || column < 0 ? null : new int[] {row, table.convertColumnIndexToModel(column)};
    }

    /** The selected row of a table, or of the table a header heads; -1 for none. */
    private static int selectedRow(Component payload) {
        JTable table = payload instanceof JTableHeader ? ((JTableHeader) payload).getTable()
                : payload instanceof JTable ? (JTable) payload : null;
        return table == null ? -1 : table.getSelectedRow();
    }
}
