/*
 * Shows the card's overlay when the pointer enters the action bar panel and hides it on exit,
 * without checking the other hover targets.
 */
package ui.cur;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelHoverListener extends MouseAdapter {

    final ItemCard card;

    PanelHoverListener(ItemCard card) {
        this.card = card;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        card.overlay.setVisible(true);
    }

    @Override
    public void mouseExited(MouseEvent event) {
        card.overlay.setVisible(false);
    }
}
