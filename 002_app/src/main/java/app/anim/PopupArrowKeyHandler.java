/*
 * Key listener that is added to an ArtifactPanel while one of its popups is visible. It forwards
 * Up and Down presses to the actions the panel binds to those keys under WHEN_IN_FOCUSED_WINDOW.
 */
package app.anim;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

class PopupArrowKeyHandler implements KeyListener {
    final PopupKeyListenerAttacher popupListener;

    PopupArrowKeyHandler(final PopupKeyListenerAttacher popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void keyTyped(final KeyEvent e) {
    }

    @Override
    public void keyReleased(final KeyEvent e) {
    }

    @Override
    public void keyPressed(final KeyEvent e) {
        // Only unmodified Down and Up are handled. They are
        // re-dispatched through the owner's WHEN_IN_FOCUSED_WINDOW bindings.
        if (e.getKeyCode() == KeyEvent.VK_DOWN && e.getModifiers() == 0 || e.getKeyCode() == KeyEvent.VK_UP && e.getModifiers() == 0) {
            // The lookup uses a keystroke with no modifiers, built from the event's key code.
            final KeyStroke keystroke = KeyStroke.getKeyStroke(e.getKeyCode(), 0);
            final Object key = this.popupListener.owner.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(keystroke);
            if (key != null) {
                final Action action = this.popupListener.owner.getActionMap().get(key);
                // The event is consumed only when a bound action exists and notifyAction reports
                // that it ran; otherwise the event passes on to other listeners.
                if (action != null &&
                        SwingUtilities.notifyAction(action, keystroke, e, e.getComponent(), e.getModifiers())) {
                    e.consume();
                }
            }
        }
    }
}
