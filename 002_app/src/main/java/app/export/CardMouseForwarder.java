/*
 * Forwards every mouse and mouse-motion event from the card's nickname pane to the card itself,
 * converting coordinates into the card's space with SwingUtilities.convertMouseEvent. Listeners
 * registered on the card, such as those added by CardNavigator.attachListeners, then see clicks,
 * drags and hovers over the text as if they landed on the card.
 */
package app.export;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class CardMouseForwarder extends MouseAdapter {
    final ActivityCard card;

    CardMouseForwarder(ActivityCard card) {
        this.card = card;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        card.dispatchEvent(
                SwingUtilities.convertMouseEvent(e.getComponent(), e, card));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        card.dispatchEvent(
                SwingUtilities.convertMouseEvent(e.getComponent(), e, card));
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        card.dispatchEvent(
                SwingUtilities.convertMouseEvent(e.getComponent(), e, card));
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        card.dispatchEvent(
                SwingUtilities.convertMouseEvent(e.getComponent(), e, card));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        card.dispatchEvent(
                SwingUtilities.convertMouseEvent(e.getComponent(), e, card));
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        super.mouseDragged(e);
        card.dispatchEvent(
                SwingUtilities.convertMouseEvent(e.getComponent(), e, card));
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);
        card.dispatchEvent(
                SwingUtilities.convertMouseEvent(e.getComponent(), e, card));
    }
}
