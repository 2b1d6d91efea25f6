/*
 * On a left-button press on the card, deactivates the card's progress button; presses with other
 * buttons change nothing.
 */
package ui.cur;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class PressListener extends MouseAdapter {

    final ItemCard card;

    PressListener(ItemCard card) {
        this.card = card;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (SwingUtilities.isLeftMouseButton(event)) {
            card.actionBar.progressButton.setActive(false);
        }
    }
}
