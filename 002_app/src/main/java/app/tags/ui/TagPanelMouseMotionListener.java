/*
 * Forwards drag and move events from the panel and its chips to the parent, as
 * TagPanelMouseListener does for button events.
 */
package app.tags.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class TagPanelMouseMotionListener implements MouseMotionListener {
	final TagPanel panel;

	TagPanelMouseMotionListener(TagPanel panel) {
		this.panel = panel;
	}

	public void mouseDragged(MouseEvent e) {
		panel.forwardMouseEvent(e);
	}

	public void mouseMoved(MouseEvent e) {
		panel.forwardMouseEvent(e);
	}
}
