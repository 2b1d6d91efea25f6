/*
 * Renders the revision column of local variables. It uses the same selection, focus and
 * non-editable colours as the name renderer, and for a revision diff setting it shows text naming
 * the start revision.
 */
package revision.scope;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import app.i18n.Messages;
import app.settings.RevisionDiffSettings;

class RevisionCellRenderer extends DefaultTableCellRenderer {
    final VariableScopeDialog dialog;

    RevisionCellRenderer(VariableScopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component out = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Model indices are needed because isCellEditable is asked of the model, not the view.
        int modelRow = table.convertRowIndexToModel(row);
        int modelColumn = table.convertColumnIndexToModel(column);

        if (isSelected) {
            // Focus counts if either this cell or the table holds it.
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

            if (!editable) {

                // Grey here replaces any selection background set above.
                out.setBackground(Color.decode("#D0D0D0"));
            }
        }

        if (!(out instanceof JLabel)) return out;

        JLabel label = (JLabel) out;
        // Other values keep the text the default renderer gave them.
        if (value instanceof RevisionDiffSettings) {
            RevisionDiffSettings dstore = (RevisionDiffSettings) value;

            String revText;
            // A from revision of 0 means none is set yet; e.g. 42 yields the localized text From
            // Rev. 42.
            if (dstore.getFromRevision() == 0)
                revText = Messages.get("<Unspecified>");
            else revText = Messages.format("From Rev. {0}", new String[]{String.valueOf(dstore.getFromRevision())});

            label.setText(revText);
        }

        return label;
    }
}
