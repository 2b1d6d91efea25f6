/*
 * Popup listener that adds an arrow-key forwarder to the owner field while its list popup is
 * visible, and removes it when the popup hides or is cancelled.
 */
package app.grid;

import java.awt.event.KeyListener;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Responsible to forward 'key-down' and 'key-up' presses to the popup list
 * while it is visible.
 * 
 */
class ListPopupKeyBinder implements PopupMenuListener {

    final FieldNode owner;

    private KeyListener keyListener;

    ListPopupKeyBinder(FieldNode owner) {
        this.owner = owner;
        // A single forwarder is created up front, so removeKeyListener gets the same instance that
        // was added.
        keyListener = new ListPopupArrowKeyForwarder(this);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        owner.addKeyListener(keyListener);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        owner.removeKeyListener(keyListener);
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        owner.removeKeyListener(keyListener);
    }
}
