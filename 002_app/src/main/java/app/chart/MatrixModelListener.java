package app.chart;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * A change of the matrix (codes set or cleared, rows or columns rebuilt) updates the codes shown
 * for the selected cells and the corner's move buttons.
 */
class MatrixModelListener implements TableModelListener {

    final ChartDiagramPanel host;

    MatrixModelListener(ChartDiagramPanel host) {
        this.host = host;
    }

    public void tableChanged(TableModelEvent e) {
        if (host.bottomPanel != null) {
            host.highlightSelectedCodes();
        }
        if (host.cornerButtons != null) {
            host.cornerButtons.updateButtons();
        }
    }
}
