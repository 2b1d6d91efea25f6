/*
 * Turns the panel's hover state on when the pointer enters the panel, its label or a chip, and off
 * when the pointer leaves.
 */
package app.tags.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TagPanelHoverListener extends MouseAdapter {
	final TagPanel panel;

	TagPanelHoverListener(TagPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		panel.setHovered(true);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		panel.setHovered(false);
	}
}
