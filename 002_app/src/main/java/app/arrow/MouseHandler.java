package app.arrow;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on a category: the context menu on the popup trigger, a press elsewhere deselects, a
 * double click on the category's label renames it in place.
 */
class MouseHandler extends MouseAdapter {
    final FishboneComponent owner;

    MouseHandler(FishboneComponent owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        owner.requestFocusInWindow();
        if (e.isPopupTrigger()) {
            owner.showContextMenu(e);
        } else {
            owner.deselect();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            owner.showContextMenu(e);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (javax.swing.SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2
                && owner.headerLabel.getBounds().contains(e.getPoint()) && owner.headerLabel.canEdit()) {
            owner.headerLabel.showEditor(false);
        }
    }
}
