/*
 * Key listener that redirects plain arrow key presses to whatever action the owner component binds
 * to that key in its when-in-focused-window input map.
 */
package app.grid;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Forwards the unmodified arrow keys to the actions bound on the owner component
 */
class ListPopupArrowKeyForwarder implements KeyListener {
	ListPopupArrowKeyForwarder(ListPopupKeyBinder editor) {
		this.editor = editor;
	}

	final ListPopupKeyBinder editor;

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		// Only the four arrow keys with no modifier held qualify; if any modifier is held, the
		// event passes through untouched.
		if ( (
			  e.getKeyCode() == KeyEvent.VK_DOWN && e.getModifiers() == 0
			) ||  (
			  e.getKeyCode() == KeyEvent.VK_UP && e.getModifiers() == 0
			) ||  (
			  e.getKeyCode() == KeyEvent.VK_LEFT && e.getModifiers() == 0
			) || (
			  e.getKeyCode() == KeyEvent.VK_RIGHT && e.getModifiers() == 0
			)  
		) {
			// The lookup uses a modifier-free key stroke so it matches the owner's plain arrow
			// bindings.
			KeyStroke stroke = KeyStroke.getKeyStroke(e.getKeyCode(), 0);
			InputMap map = editor.owner.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			Object actionKey = map.get(stroke);
			if (actionKey != null) { 
				Action action = editor.owner.getActionMap().get(actionKey);
				if (action != null) {
					// The event is consumed only when the bound action ran. With no binding, no
					// action, or an action that did not run, the key goes on to its source
					// component.
					if (SwingUtilities.notifyAction(action, stroke, e, e.getComponent(), e.getModifiers())) {
						e.consume();
						return;
					}
				}
			}
		}
	}
}
