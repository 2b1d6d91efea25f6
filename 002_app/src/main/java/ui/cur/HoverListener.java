/*
 * Keeps a card's overlay shown while the pointer is over any of several components. Entering shows
 * it. On exit it stays visible if the card is highlighted, or if the exit point, converted into
 * each target's coordinates, still lies inside a target.
 */
package ui.cur;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class HoverListener extends MouseAdapter {

    final CardHost host;
    final Component[] hoverTargets;
    final ItemCard card;

    HoverListener(ItemCard card, CardHost host, Component[] components) {
        this.card = card;
        this.host = host;
        this.hoverTargets = components;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        card.overlay.setVisible(true);
    }

    @Override
    public void mouseExited(MouseEvent event) {
        boolean inside = card.isHighlighted();
        if (!inside) {
            for (Component component : hoverTargets) {
                if (component != null) {
                    // Converting the exit point into each target's space means that moving from
                    // one target straight onto another, such as from the card onto its overlay
                    // child, does not hide the overlay.
                    Point point = SwingUtilities.convertPoint(event.getComponent(), event.getX(), event.getY(),
                            component);
                    if (component.contains(point.x, point.y)) {
                        inside = true;
                        break;
                    }
                }
            }
        }
        card.overlay.setVisible(inside);
    }
}
