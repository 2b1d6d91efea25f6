/*
 * Repaints its tile whenever the tile gains or loses focus, so the tile's focus rectangle is drawn
 * or erased.
 */
package app.export;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ItemFocusListener implements FocusListener {
    final DeliverableItem item;

    ItemFocusListener(DeliverableItem deliverableItem) {
        this.item = deliverableItem;
    }

    public void focusLost(FocusEvent e) {
        item.repaint();
    }

    public void focusGained(FocusEvent e) {
        item.repaint();
    }
}
