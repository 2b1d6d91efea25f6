/*
 * Popup menu action for Select Drawer: it hands the tile and its deliverable, reached through the
 * owning mouse listener, to DrawerLocator.revealInTree.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.tree.DrawerLocator;

class SelectDrawerMenuListener implements ActionListener {
    final DeliverableMouseListener owner;

    SelectDrawerMenuListener(DeliverableMouseListener itemMouseListener2) {
        this.owner = itemMouseListener2;
    }

    public void actionPerformed(ActionEvent e) {
        DrawerLocator.revealInTree(owner.item, owner.item.getDeliverable());
    }
}
