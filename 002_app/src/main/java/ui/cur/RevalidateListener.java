/*
 * Revalidates the card on every property change of the profile it is registered on, so the card is
 * laid out again.
 */
package ui.cur;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class RevalidateListener implements PropertyChangeListener {

    final ItemCard card;

    RevalidateListener(ItemCard card) {
        this.card = card;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        card.revalidate();
    }
}
