package app.filter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.editor.ReferenceCellEditorBase;
import app.project.Project;

/**
 * Draws the element-list cells of a grid (references, labels ...): each element of the list by
 * its own label (createEditor); any other value as text.
 */
public class ElementListRenderer extends DefaultTableCellRenderer {

    private final GridPanel view;

    public ElementListRenderer(GridPanel view) {
        this.view = view;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component text = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!(value instanceof ElementListValue)) {
            return text;
        }
        ReferenceCellEditorBase items = createEditor((ElementListValue) value, view.getProject(), table);
        items.setOpaque(true);
        items.setBackground(text.getBackground());
        return items;
    }

    /** The row of labels that draws the cell. */
    protected ReferenceCellEditorBase createEditor(ElementListValue cell, Project project, JTable table) {
        return new ReferenceCellEditorBase(cell, false, project.getModelRepository(), table, null);
    }
}
