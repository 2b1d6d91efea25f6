/*
 * Handles the popup's "(None)" entry for one cell. It sets that cell to null, repaints only its
 * rectangle, and shows an empty code set in the bottom panel, since the cell now has no codes.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

class ClearCellAction implements ActionListener {
    final int row;
    final int column;
    final CellMouseAdapter adapter;
    ClearCellAction(CellMouseAdapter adapter, int row, int column) {
        this.adapter= adapter;
        this.row= row;
        this.column= column;
        }
   
    public void actionPerformed(ActionEvent e) {
        adapter.host.chartTable.setValueAt(null, row, column);
        // Passing true includes the intercell spacing in the repainted rectangle.
        adapter.host.chartTable.repaint(adapter.host.chartTable.getCellRect(row, column, true));                    
        adapter.host.bottomPanel.showCodes(new HashSet());
        }

    }
