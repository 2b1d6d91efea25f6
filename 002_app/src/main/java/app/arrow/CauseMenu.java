/*
 * Context menu for one cause with two entries, Add Secondary Cause and Delete, divided by a
 * separator, their labels passed through Messages.translate. Both entries work on the
 * CauseMenuHost given at construction: Delete calls deleteCause at once, while adding reads the
 * host's current cause and queues a task that selects it for insertion.
 */
package app.arrow;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.workitem.transit.FishboneCauseModel;
import app.icons.IconLoader;
import app.icons.Icons;
import app.i18n.Messages;

public class CauseMenu extends JPopupMenu {
    /**
     * Also read by AddCauseTask and DeleteAction to reach the host.
     */
    final CauseMenuHost host;

    public CauseMenu(CauseMenuHost host) {
        this.host = host;
        addSecondaryCauseItem();
        addSeparator();
        addDeleteItem();
    }

    private void addSecondaryCauseItem() {
        String label =
                Messages.translate("Add Secondary Cause");
        JMenuItem item =
                new JMenuItem(label, Icons.ADD);
        item.addActionListener(createAddAction());
        add(item);
    }

    private ActionListener createAddAction() {
        return new AddCauseAction(this);
    }

    void addSecondaryCause() {
        FishboneCauseModel source = host.getCause();
        // If the host has no cause, nothing is queued.
        if (source != null) {
            // invokeLater runs the selection only after the current menu action event has been
            // handled.
            SwingUtilities.invokeLater(createAddTask(source));
        }
    }

    private Runnable createAddTask(FishboneCauseModel source) {
        return new AddCauseTask(this,
                source);
    }

    private void addDeleteItem() {
        JMenuItem item =
                new JMenuItem(
                        Messages.translate("Delete"),
                        createDeleteIcon());
        item.addActionListener(createDeleteAction());
        add(item);
    }

    private ActionListener createDeleteAction() {
        return new DeleteAction(this);
    }

    /**
     * Loaded from the resource path each time a menu is built.
     */
    private static Icon createDeleteIcon() {
        return IconLoader.load(
                "icons/toolbar/Delete.png");
    }


}
