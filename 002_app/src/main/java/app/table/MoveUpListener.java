/*
 * Moves the table's selected rows one place up through the owner's model, then selects them again
 * at their new rows and has the owner store its state.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/** The row header menu's Move Up: the selected rows move one up, and stay selected. */
class MoveUpListener implements ActionListener {

    final TableMouseHandler owner;

    MoveUpListener(TableMouseHandler owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JTable table = owner.owner.getTable();
        int[] rows = table.getSelectedRows();
        // The rows come back in ascending order, so a first row of 0 means the top row is selected
        // and the whole block stays put.
        if (rows.length == 0 || rows[0] == 0) {
            return;
        }
        // Goes top first: for rows 2 and 3, row 2 has gone to 1 before row 3 moves into its place.
        for (int row : rows) {
            owner.owner.getModel().moveRows(row, -1);
        }
        table.clearSelection();
        for (int row : rows) {
            table.addRowSelectionInterval(row - 1, row - 1);
        }
        owner.owner.storeState();
    }
}
