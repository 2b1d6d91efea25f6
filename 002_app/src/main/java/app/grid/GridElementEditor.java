package app.grid;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import app.filter.GridPanel;
import app.table.PropertyTable;
import app.tabs.ElementTab;
import app.view.View2;

/**
 * Edits a grid cell that holds an element list (its value a {@link GridElement}, as the grid's
 * resolvers make it): the cell's tab is the editor, and the table is told once the tab changed
 * the list.
 */
public class GridElementEditor extends AbstractCellEditor implements TableCellEditor {

    private Object value;

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        if (value == null) {
            // A cell without a list has no tab: the table does not edit it.
            return null;
        }
        GridPanel panel = (GridPanel) SwingUtilities.getAncestorOfClass(GridPanel.class, table);
        ElementTab tab = ((GridElement) value).createElementTab(panel.getProject().getProjectModel(), table, row, column,
                true, (View2) null, panel.isEditable());
        if (table instanceof PropertyTable) {
            PropertyTable.updateCell((PropertyTable) table, row, column, tab);
        }
        return tab;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
