/*
 * Right-click handler for the variables table that offers a one-item popup to remove an obsolete
 * variable from the table. The dialog only installs it when obsolete names exist, so the name set
 * is not null here.
 */
package revision.scope;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.images.ObsoleteIcon;

class ObsoleteVariableMouseAdapter extends MouseAdapter {
    final VariableScopeDialog dialog;

    ObsoleteVariableMouseAdapter(VariableScopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        this.showPopupMenu(event);
    }

    @Override
    public void mousePressed(MouseEvent event) {
        this.showPopupMenu(event);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        this.showPopupMenu(event);
    }

    private void showPopupMenu(MouseEvent event) {
        // Click, press and release are all checked, since platforms differ in which mouse event is
        // the popup trigger.
        if (!event.isPopupTrigger()) return;

        Point point = event.getPoint();
        int row = dialog.table.rowAtPoint(point);
        if (row <= -1) return;

        // Selects the row under the pointer so the user sees which variable the menu acts on.
        dialog.table.getSelectionModel().setSelectionInterval(row, row);

        ScopeRow scopeRow = dialog.tableModel.rows[row];
        String name = scopeRow.variable.name;

        if (dialog.obsoleteNames.contains(name)) {
            JPopupMenu menu = new JPopupMenu();

            JMenuItem item = new JMenuItem(Messages.format("Remove obsolete variable {0}", new String[]{name}));
            item.addActionListener(new RemoveVariableAction(this, scopeRow));
            item.setIcon(SvgIconUtils.wrapDefault(new ObsoleteIcon()));
            menu.add(item);

            menu.show(dialog.table, event.getX(), event.getY());
        }
    }
}
