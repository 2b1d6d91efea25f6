package app.filter;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import app.table.PropertyTable;

/**
 * The table of a grid panel, showing its {@link ObjectTableModel}. It measures how wide a column
 * must be to show its content, so the grid can fit columns into view.
 */
public class FilterTable extends PropertyTable {

    /** A cell that lists elements is edited in its element tab (PropertyTable's editor). */
    public FilterTable(ObjectTableModel model, GridPanel panel) {
        super(model);
    }

    /**
     * The width the column's cells need (with the header's, if asked), intercell spacing included.
     * Unless exact, the column's current preferred width counts as well, so the result never
     * narrows a column.
     */
    public Integer getCellWidth(int column, boolean exact, boolean withHeader) {
        int width = 0;
        TableColumn tc = getColumnModel().getColumn(column);
        if (withHeader && getTableHeader() != null) {
            TableCellRenderer hr = tc.getHeaderRenderer();
            if (hr == null) {
                hr = getTableHeader().getDefaultRenderer();
            }
            Component c = hr.getTableCellRendererComponent(this, tc.getHeaderValue(), false, false, -1, column);
            width = c.getPreferredSize().width;
        }
        for (int row = 0; row < getRowCount(); row++) {
            Component c = prepareRenderer(getCellRenderer(row, column), row, column);
            width = Math.max(width, c.getPreferredSize().width);
        }
        width += getIntercellSpacing().width;
        if (!exact) {
            width = Math.max(width, tc.getPreferredWidth());
        }
        return Integer.valueOf(width);
    }

    /** The exact width the column's content needs, with the header's if asked. */
    public int getCellWidth(int column, boolean withHeader) {
        return getCellWidth(column, true, withHeader).intValue();
    }
}
