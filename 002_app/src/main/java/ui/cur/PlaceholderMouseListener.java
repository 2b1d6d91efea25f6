/*
 * Holds its card but overrides no mouse callback, so every event is ignored.
 */
package ui.cur;

import java.awt.event.MouseAdapter;

class PlaceholderMouseListener extends MouseAdapter {

    final ItemCard card;

    PlaceholderMouseListener(ItemCard card) {
        this.card = card;
    }
}
