package app.chart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

/**
 * A column made for the matrix is headed by its item; a column resized by hand is a change of the
 * chart to save (its width is kept with the diagram); the column selection moving updates the
 * corner's move buttons.
 */
class MatrixColumnListener implements TableColumnModelListener {

    final ChartDiagramPanel host;

    MatrixColumnListener(ChartDiagramPanel host) {
        this.host = host;
    }

    public void columnMarginChanged(ChangeEvent e) {
        if (Boolean.TRUE.equals(host.ready) && host.chartTable.getTableHeader() != null
                && host.chartTable.getTableHeader().getResizingColumn() != null) {
            host.dirty = true;
        }
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && host.cornerButtons != null) {
            host.cornerButtons.updateButtons();
        }
    }

    /**
     * A column made for the matrix is headed by its item (the header renderer shows its icon and
     * name), its width at the diagram's zoom.
     */
    public void columnAdded(TableColumnModelEvent e) {
        TableColumn column = host.chartTable.getColumnModel().getColumn(e.getToIndex());
        column.setPreferredWidth((int) Math.round(column.getPreferredWidth() * host.getZoom()));
        column.setWidth(column.getPreferredWidth());
        if (column.getModelIndex() < host.tableModel.getColumnCount()) {
            column.setHeaderValue(host.tableModel.getColumnEntry(column.getModelIndex()));
        }
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    public void columnMoved(TableColumnModelEvent e) {
    }
}
