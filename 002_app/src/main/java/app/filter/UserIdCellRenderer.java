package app.filter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.ids.ModelNameFormatter;

/**
 * Draws a grid's user ID cells: the ID as it is shown and searched; a row of another project is
 * grayed out.
 */
public class UserIdCellRenderer extends DefaultTableCellRenderer {

    private final GridPanel owner;

    public UserIdCellRenderer(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Object shown = value instanceof String ? ModelNameFormatter.format((String) value) : value;
        Component component = super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
        component.setEnabled(!owner.getTableModel().getRow(table.convertRowIndexToModel(row)).isFixed());
        return component;
    }
}
