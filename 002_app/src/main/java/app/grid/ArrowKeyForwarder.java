/*
 * Key listener for unmodified up and down arrow presses. It finds the action the owner field binds
 * to that keystroke in its focused-window input map and runs it. PopupMenuKeyBinder adds it while
 * a popup is visible and removes it afterwards.
 */
package app.grid;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

class ArrowKeyForwarder implements KeyListener {

    final PopupMenuKeyBinder popupHandler;

    ArrowKeyForwarder(PopupMenuKeyBinder popupHandler) {
        this.popupHandler = popupHandler;
    }

    public void keyTyped(KeyEvent e) {
        // ignore
    }

    public void keyReleased(KeyEvent e) {
        // ignore
    }

    public void keyPressed(KeyEvent e) {
        // Only bare arrows qualify; with Shift or any other modifier the event is left for normal
        // handling.
        if (((e.getKeyCode() == KeyEvent.VK_DOWN) && (e.getModifiers() == 0)) ||
                ((e.getKeyCode() == KeyEvent.VK_UP) && (e.getModifiers() == 0))) {
            // Get the action matching the current keystroke
            KeyStroke stroke = KeyStroke
                    .getKeyStroke(e.getKeyCode(), 0);
            Object object = popupHandler.owner.getInputMap(
                    JComponent.WHEN_IN_FOCUSED_WINDOW).get(
                    stroke);
            // A keystroke with no binding, or a binding with no action, passes through untouched.
            if (object != null) {
                Action action = popupHandler.owner.getActionMap().get(
                        object);
                if (action != null) {
                    // Notify action that a key stroke has been invoked
                    if (SwingUtilities.notifyAction(action, stroke, e,
                            e.getComponent(),
                            e.getModifiers())) {
                        // Consuming stops later listeners and the component's default handling
                        // from also acting on the key.
                        e.consume();
                    }
                }
            }
        }
    }

}
