/*
 * When the popup hides, detaches itself from the menu, clears the owner's menu reference, disposes
 * and drops the owner's state, and cancels any pending item. The null check on the menu makes
 * repeated hide events do nothing.
 */
package app.ixrerix;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupCloseListener implements PopupMenuListener {

    final PopupOwner owner;

    PopupCloseListener(PopupOwner _owner) {
        owner = _owner;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (owner.menu != null) {

            owner.menu.removePopupMenuListener(this);
            owner.menu = null;

            owner.state.dispose();
            owner.state = null;

            if (owner.pending != null) {
                owner.pending.cancel();
                owner.pending = null;
            }

        }
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

}
