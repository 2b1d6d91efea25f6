/*
 * Applies a check-box menu item's state to whether the shape's lane is repeatable, through
 * ProcessActions.setLaneRepeatable inside an undo transaction that ends in finally.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

import app.deliverable.ProcessActions;
import app.undo.UndoTransaction;

class ToggleAction implements ActionListener {
    final JCheckBoxMenuItem item;
    final SelectedShape diagram;

    ToggleAction(SelectedShape diagram, JCheckBoxMenuItem item) {
        this.diagram = diagram;
        this.item = item;
    }

    public void actionPerformed(ActionEvent e) {
        UndoTransaction undotransaction = new UndoTransaction();
        try {
            undotransaction.begin();
            undotransaction.setActive(true);
            // Swing has already toggled the item when the action fires, so isSelected() gives the
            // new setting.
            ProcessActions.setLaneRepeatable(diagram, item.isSelected());
        } finally {
            undotransaction.end();
        }
    }
}
