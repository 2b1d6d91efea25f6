/*
 * Asks for confirmation, then deletes the line of cells that holds the owner's cell across the
 * whole grid, and refreshes the editor.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import datatable.model.CellGrid;
import app.i18n.Messages;

class DeleteRowListener implements ActionListener {

    final DataTableEditor refresher;
    final FieldNode owner;

    DeleteRowListener(FieldNode owner, DataTableEditor refresher) {
        this.owner = owner;
        this.refresher = refresher;
    }

    public void actionPerformed(ActionEvent e) {
        int answer = Dialogs.showConfirm(owner,
                Messages.translate("Are you sure you want to delete entire row?"),
                Messages.translate("Delete"),
                JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            // Passing true creates any missing cells first, so every column has a cell at each
            // line that deleteCell touches.
            CellGrid grid = owner.row.getCellGrid(true);
            int indexOfCell = grid.indexOfCell(owner.column);
            // A cell missing from the grid (-1) deletes nothing, but the editor is still
            // refreshed.
            if (indexOfCell > -1) {
                grid.deleteCell(indexOfCell);
            }
            refresher.refresh();
        }
    }
}
