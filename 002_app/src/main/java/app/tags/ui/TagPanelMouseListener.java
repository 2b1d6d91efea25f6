/*
 * Passes every click, press, release, enter and exit on the panel or a chip up through
 * forwardMouseEvent, so containers around the panel still receive mouse input.
 */
package app.tags.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class TagPanelMouseListener implements MouseListener {
	final TagPanel panel;

	TagPanelMouseListener(TagPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e) {
		panel.forwardMouseEvent(e);
	}

	public void mouseEntered(MouseEvent e) {
		panel.forwardMouseEvent(e);
	}

	public void mouseExited(MouseEvent e) {
		panel.forwardMouseEvent(e);
	}

	public void mousePressed(MouseEvent e) {
		panel.forwardMouseEvent(e);
	}

	public void mouseReleased(MouseEvent e) {
		panel.forwardMouseEvent(e);
	}
}
