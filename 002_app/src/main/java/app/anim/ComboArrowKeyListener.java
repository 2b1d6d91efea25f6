/*
 * Key listener that forwards plain Up and Down arrow presses on the artifact panel to the action
 * the panel binds to that key in its focused-window input map. ComboPopupKeyBinder installs it
 * while the assignment popup is shown.
 */
package app.anim;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

class ComboArrowKeyListener implements KeyListener {
    final ComboPopupKeyBinder popupListener;

    ComboArrowKeyListener(ComboPopupKeyBinder popupListener) {
        this.popupListener = popupListener;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // Only unmodified arrows qualify; Shift+Down, for example, fails the zero-modifier test
        // and passes through untouched. The event is consumed only when the bound action reports
        // that it ran.
        if (e.getKeyCode() == KeyEvent.VK_DOWN && e.getModifiers() == 0 ||
                e.getKeyCode() == KeyEvent.VK_UP && e.getModifiers() == 0) {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(e.getKeyCode(), 0);

            Object actionKey = popupListener.panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .get(keyStroke);

            if (actionKey != null) {
                Action action = popupListener.panel.getActionMap().get(actionKey);

                if (action != null) {
                    boolean handled = SwingUtilities.notifyAction(action, keyStroke, e, e.getComponent(),
                            e.getModifiers());

                    if (handled) {
                        e.consume();
                    }
                }
            }
        }
    }
}
