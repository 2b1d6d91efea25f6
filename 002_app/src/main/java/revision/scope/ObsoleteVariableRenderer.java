/*
 * Renders name cells of the variables table. Colours follow selection and focus, cells that can't
 * be edited are grey, and an obsolete variable's name gets a small marker icon to the right of its
 * text.
 */
package revision.scope;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import app.icon.SvgIconUtils;
import app.images.ObsoleteIcon;

class ObsoleteVariableRenderer extends DefaultTableCellRenderer {
    final VariableScopeDialog dialog;

    ObsoleteVariableRenderer(VariableScopeDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component out = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        int modelRow = table.convertRowIndexToModel(row);
        int modelColumn = table.convertColumnIndexToModel(column);

        // Selected rows of an unfocused table use the panel background, so only the focused table
        // shows the strong selection colour.
        if (isSelected) {
            boolean focus = hasFocus || table.hasFocus();
            if (!focus) {
                out.setBackground(UIManager.getColor("Panel.background"));
                out.setForeground(UIManager.getColor("Table.foreground"));
            } else {
                out.setBackground(UIManager.getColor("Table.selectionBackground"));
                out.setForeground(UIManager.getColor("Table.selectionForeground"));
            }
        } else {
            out.setBackground(UIManager.getColor("Table.background"));
            out.setForeground(UIManager.getColor("Table.foreground"));
        }

        {
            TableModel model = table.getModel();
            boolean editable = model.isCellEditable(modelRow, modelColumn);

            // Checked last, so a non-editable cell is grey whether or not it is selected.
            if (!editable) {

                out.setBackground(Color.decode("#D0D0D0"));
            }
        }

        if (!(out instanceof JLabel)) return out;

        JLabel label = (JLabel) out;
        if (column == 0 && value instanceof String) {
            // The renderer reuses one label for every cell, so each branch sets the icon, clearing
            // one left from an earlier obsolete row.
            if (dialog.obsoleteNames == null || dialog.obsoleteNames.isEmpty()) {
                label.setIcon(null);
            } else if (dialog.obsoleteNames.contains(value)) {
                label.setIcon(SvgIconUtils.resizeScaled(new ObsoleteIcon(), 12, 12));
                // Puts the text left of the icon; ObsoleteAwareTable computes its tooltip zone
                // from this layout.
                label.setHorizontalTextPosition(SwingConstants.LEFT);
            } else {
                label.setIcon(null);
            }
        } else {
            label.setIcon(null);
        }

        return label;
    }
}
