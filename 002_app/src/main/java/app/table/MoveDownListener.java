/*
 * Moves the table's selected rows one place down through the owner's model, then selects them
 * again at their new rows and has the owner store its state.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/** The row header menu's Move Down: the selected rows move one down, and stay selected. */
class MoveDownListener implements ActionListener {

    final TableMouseHandler owner;

    MoveDownListener(TableMouseHandler owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JTable table = owner.owner.getTable();
        int[] rows = table.getSelectedRows();
        // The selected rows come back in ascending order, so the last one being the table's bottom
        // row means the block cannot move and nothing changes.
        if (rows.length == 0 || rows[rows.length - 1] == table.getRowCount() - 1) {
            return;
        }
        // Starts at the bottom so that, for selected rows 2 and 3, row 3 has gone to 4 before row
        // 2 moves into its place.
        for (int i = rows.length - 1; i >= 0; i--) {
            owner.owner.getModel().moveRows(rows[i], 1);
        }
        table.clearSelection();
        for (int row : rows) {
            table.addRowSelectionInterval(row + 1, row + 1);
        }
        owner.owner.storeState();
    }
}
