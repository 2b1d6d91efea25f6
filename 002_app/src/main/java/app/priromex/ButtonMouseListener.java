/*
 * Turns mouse events into hover and press state on a HighlightButton and calls its onPress,
 * onRelease and onClick hooks. Every handler does nothing while the button is disabled.
 */
package app.priromex;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

class ButtonMouseListener implements MouseListener {
	
	final HighlightButton owner;
	
	ButtonMouseListener(HighlightButton owner) {
		this.owner = owner;
	}
	
	/**
	 * Only the left button sets the pressed look, but onPress runs for any button.
	 */
	public void mousePressed(MouseEvent e) {
		if (owner.isEnabled()) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				owner.pressed = true;
				owner.refresh();
			}
			owner.onPress(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (owner.isEnabled()) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				owner.pressed = false;
				owner.refresh();
			}
			owner.onRelease(e);
		}
	}
	
	public void mouseClicked(MouseEvent e) {
		if (owner.isEnabled()) {
			owner.onClick(e);
		}
	}

	public void mouseEntered(MouseEvent e) {
		if (owner.isEnabled()) {
			owner.hovered = true;
			owner.refresh();
		}
	}

	public void mouseExited(MouseEvent e) {
		if (owner.isEnabled()) {
			owner.hovered = false;
			owner.refresh();
		}
	}
}
