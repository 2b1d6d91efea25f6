/*
 * Variables table that shows a special tooltip over the obsolete marker icon in the name column,
 * saying the variable is obsolete and can be removed by right-click. It reads the dialog's
 * obsolete names, table and model; everywhere else the default tooltip stays.
 */
package revision.scope;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import app.i18n.Messages;

class ObsoleteAwareTable extends JTable {
    final VariableScopeDialog dialog;

    ObsoleteAwareTable(VariableScopeDialog dialog, TableModel model) {

        super(model);
        this.dialog = dialog;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        String out = super.getToolTipText(event);

        int viewRow = dialog.table.rowAtPoint(event.getPoint());
        if (viewRow > -1) {
            int viewColumn = dialog.table.columnAtPoint(event.getPoint());

            if (viewColumn == 0) {
                ScopeRow row = dialog.tableModel.rows[viewRow];

                if (dialog.obsoleteNames == null || dialog.obsoleteNames.isEmpty()) {
                } else {
                    if (dialog.obsoleteNames.contains(row.variable.name)) {
                        TableCellRenderer cellRenderer = dialog.table.getCellRenderer(viewRow, viewColumn);
                        if (cellRenderer instanceof JLabel) {
                            JLabel label = (JLabel) cellRenderer;

                            // x position where the icon starts, right after the text
                            int xtext = label.getInsets().left
                                    + label.getFontMetrics(label.getFont()).stringWidth(label.getText())
                                    + label.getIconTextGap();

                            // The renderer puts the 12-pixel icon right of the text, so the hit
                            // zone spans the icon plus 10 pixels on each side; e.g. inset 1, text
                            // width 50 and gap 4 give xtext 55, so x from 46 to 76 matches.
                            if (event.getX() > xtext - 10 && event.getX() < xtext + 12 + 10) {
                                out = Messages.get("Obsolete. Right-click to remove.");
                            }
                        }
                    }
                }
            }
        }

        return out;
    }
}
