/*
 * Repaints the card whenever it gains or loses focus, so ActivityCard.paintComponent can draw or
 * erase its focus outline.
 */
package app.export;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class CardFocusListener implements FocusListener {
    final ActivityCard card;

    CardFocusListener(ActivityCard card) {
        this.card = card;
    }

    public void focusLost(FocusEvent e) {
        card.repaint();
    }

    public void focusGained(FocusEvent e) {
        card.repaint();
    }
}
