/*
 * Makes the table selection follow the mouse: each move selects only the row and the column under
 * the pointer, so a single cell stays highlighted.
 */
package app.chart;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class HoverSelectionListener extends MouseMotionAdapter {
    
    final ChartDiagramPanel host;

    HoverSelectionListener(ChartDiagramPanel host) {
        this.host= host;
        }
 
    @Override
    public void mouseMoved(MouseEvent e) {
        int row= host.chartTable.rowAtPoint(e.getPoint());
        host.chartTable.getSelectionModel().setSelectionInterval(row, row);
        int column= host.chartTable.columnAtPoint(e.getPoint());
        host.chartTable.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
        }

    }
