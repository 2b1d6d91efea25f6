/*
 * Builds and shows a table's right-click menu from what the navigator reports as selected. Each
 * mouse press and release is checked for the platform's popup trigger; the menu is built at that
 * moment and shown only when it has entries, so subclasses extend createPopupMenu.
 */
package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.Messages;
import app.workitem.transit.ModelElement2;

/**
 * The popup menu of a table view of model elements: Open Specification... for the first selected
 * element and Select in Tree for all of them; subclasses add their own entries.
 */
public class TablePopupSupport extends MouseAdapter {

    protected final TableNavigator navigator;

    public TablePopupSupport(TableNavigator navigator) {
        this.navigator = navigator;
    }

    protected JPopupMenu createPopupMenu(MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();
        // Read once as the menu is built; both actions use this array, not the selection at the
        // time they are clicked.
        final ModelElement2[] selected = navigator.getSelectedElements();
        // With nothing selected the menu stays empty, so showPopup does not show it unless a
        // subclass adds entries.
        if (selected.length > 0) {
            JMenuItem open = new JMenuItem(Messages.get("Open Specification..."));
            open.addActionListener(a -> navigator.openSpecification(selected[0]));
            menu.add(open);
            JMenuItem select = new JMenuItem(Messages.get("Select in Tree"));
            select.addActionListener(a -> navigator.setSelectedItems(selected));
            menu.add(select);
        }
        return menu;
    }

    /**
     * Some platforms raise the popup trigger on press and others on release, so both handlers
     * check.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            JPopupMenu menu = createPopupMenu(e);
            if (menu.getComponentCount() > 0) {
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
