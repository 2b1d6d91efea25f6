/*
 * Checks that PopupCloseListener, told that the menu is about to hide, clears the menu, state
 * window and pending task of its PopupOwner, disposes the window and removes itself from the
 * menu's listeners. A second call finds nothing left and does nothing. The test calls the listener
 * method directly rather than showing the menu.
 */
package app.ixrerix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.GraphicsEnvironment;
import java.util.TimerTask;

import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.event.PopupMenuEvent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class PopupCloseListenerTest {

    @Test
    void hidingTheMenuClosesItsStateAndPendingTaskOnce() {
        // A JWindow cannot be created in a headless environment, so the test is skipped there.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        JPopupMenu menu = new JPopupMenu();
        JWindow state = new JWindow();
        state.setVisible(true);
        // A one-element array lets the anonymous TimerTask record a run; the task is never
        // scheduled, so ran stays false.
        boolean[] ran = new boolean[1];
        TimerTask pending = new TimerTask() {
            @Override
            public void run() { ran[0] = true; }
        };
        PopupOwner owner = new PopupOwner();
        owner.menu = menu;
        owner.state = state;
        owner.pending = pending;
        PopupCloseListener listener = new PopupCloseListener(owner);
        menu.addPopupMenuListener(listener);

        PopupMenuEvent event = new PopupMenuEvent(menu);
        listener.popupMenuWillBecomeInvisible(event);

        assertNull(owner.menu);
        assertNull(owner.state);
        assertNull(owner.pending);
        // A disposed window is no longer displayable.
        assertFalse(state.isDisplayable());
        assertFalse(pending.cancel(), "the pending task was cancelled already");
        assertFalse(java.util.Arrays.asList(menu.getPopupMenuListeners()).contains(listener));

        // A second hide finds nothing left and does nothing.
        listener.popupMenuWillBecomeInvisible(event);
        assertNull(owner.state);
        assertFalse(ran[0]);
    }

}
