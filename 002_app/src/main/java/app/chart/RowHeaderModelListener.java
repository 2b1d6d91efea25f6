package app.chart;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The row header follows the matrix: when its rows change, each takes the height of the matrix
 * row beside it, so the two stay aligned.
 */
class RowHeaderModelListener implements TableModelListener {

    final ChartDiagramPanel host;

    RowHeaderModelListener(ChartDiagramPanel host) {
        this.host = host;
    }

    public void tableChanged(TableModelEvent e) {
        int count = Math.min(host.rowHeaderTable.getRowCount(), host.chartTable.getRowCount());
        for (int row = 0; row < count; row++) {
            int height = host.chartTable.getRowHeight(row);
            if (host.rowHeaderTable.getRowHeight(row) != height) {
                host.rowHeaderTable.setRowHeight(row, height);
            }
        }
        host.rowHeaderTable.revalidate();
    }
}
