package app.filter;

import java.awt.Component;
import java.awt.Window;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import app.grid.GridElement;
import app.tabs.ElementTab;

/**
 * Edits a grid cell that lists elements (a {@link GridElement}: labels, goals, roles ...): the
 * cell's element tab opens in a small dialog over the grid; closing it ends the edit, and the
 * grid reads its rows again (the tab has changed the model itself).
 */
class ElementTabEditor extends AbstractCellEditor implements TableCellEditor {

    private final GridPanel owner;
    private GridElement value;

    ElementTabEditor(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object cell, boolean isSelected, int row, int column) {
        value = (GridElement) cell;
        JButton button = new JButton(String.valueOf(cell));
        button.setHorizontalAlignment(JButton.LEFT);
        SwingUtilities.invokeLater(() -> openTab(table, row, column));
        return button;
    }

    private void openTab(JTable table, int row, int column) {
        GridElement node = value;
        ElementTab tab = node == null ? null : node.createElementTab(owner.getProject().getProjectModel(), table, row, column,
                true, owner.getGrid().asView(), owner.isEditable());
        if (tab != null) {
            Window window = SwingUtilities.getWindowAncestor(table);
            JDialog dialog = new JDialog(window, tab.getName());
            dialog.setModal(true);
            dialog.getContentPane().add(tab);
            dialog.pack();
            dialog.setLocationRelativeTo(table);
            dialog.setVisible(true);
        }
        // the tab changed the model itself: the edit ends without a value to set
        cancelCellEditing();
        owner.refresh();
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
