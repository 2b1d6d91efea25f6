/*
 * Installed on a tile's name pane, it re-dispatches every click, press, release, enter, exit, drag
 * and move to the tile, with coordinates converted into the tile's space. The tile's own
 * listeners, such as the DeliverableMouseListener, then treat events on the name as events on the
 * tile; that listener in turn passes presses, drags and moves on to the container.
 */
package app.export;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ItemMouseForwarder extends MouseAdapter {
    final DeliverableItem item;

    ItemMouseForwarder(DeliverableItem deliverableItem) {
        this.item = deliverableItem;
    }

    public void mouseClicked(MouseEvent e) {
        // Conversion keeps the same screen point but makes it relative to the tile, so popup menus
        // and hit tests line up.
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item);
        item.dispatchEvent(forwardedEvent);
    }

    public void mousePressed(MouseEvent e) {
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item);
        item.dispatchEvent(forwardedEvent);
    }

    public void mouseReleased(MouseEvent e) {
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item);
        item.dispatchEvent(forwardedEvent);
    }

    public void mouseEntered(MouseEvent e) {
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item);
        item.dispatchEvent(forwardedEvent);
    }

    public void mouseExited(MouseEvent e) {
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item);
        item.dispatchEvent(forwardedEvent);
    }

    public void mouseDragged(MouseEvent e) {
        super.mouseDragged(e);
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item);
        item.dispatchEvent(forwardedEvent);
    }

    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item);
        item.dispatchEvent(forwardedEvent);
    }
}
