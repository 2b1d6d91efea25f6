/*
 * Scrolls a table so that a cell in the stored column is visible. It uses the stored row when that
 * row is not negative, otherwise row 0 if the table has rows; with no rows it does nothing.
 */
package app.crm;

import java.awt.Rectangle;

import javax.swing.JTable;

class ScrollToCellTask implements Runnable {

    final int row;
    final JTable table;
    final int column;
    final ColumnSelectionBase owner;

    ScrollToCellTask(ColumnSelectionBase cs, int r, JTable jt, int c) {
        owner = cs;
        row = r;
        table = jt;
        column = c;
    }


    // Runnable Section
    public void run() {
        Rectangle rct = null;
        if (row > -1) {
            rct = table.getCellRect(row, column, true);
        } else if (table.getRowCount() > 0) {
            rct = table.getCellRect(0, column, true);
        }

        if (rct != null) {
            table.scrollRectToVisible(rct);
        }
    }
}
// END: ScrollToCellTask
