package app.chart;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * While a code is focused (or clear mode is on), dragging over the matrix selects the cells from
 * the press to the pointer; the release (CellMouseAdapter) then marks or clears them.
 */
class CodeMarkingMotionHandler extends MouseMotionAdapter {

    final ChartDiagramPanel host;

    CodeMarkingMotionHandler(ChartDiagramPanel host) {
        this.host = host;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        int row = host.chartTable.rowAtPoint(e.getPoint());
        int column = host.chartTable.columnAtPoint(e.getPoint());
        if (row < 0 || column < 0) {
            return;
        }
        int anchorRow = host.chartTable.getSelectionModel().getAnchorSelectionIndex();
        int anchorColumn = host.chartTable.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
        host.chartTable.setRowSelectionInterval(anchorRow < 0 ? row : anchorRow, row);
        host.chartTable.setColumnSelectionInterval(anchorColumn < 0 ? column : anchorColumn, column);
        host.pendingRefresh = true;
    }
}
