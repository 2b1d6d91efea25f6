/*
 * Sample content inside PertSamplePanel's scroll pane; it follows the viewport's width, so it only
 * scrolls vertically, by 10 pixels per unit and 50 per block, and ignores requests to scroll a
 * rectangle into view.
 */
package app.diagram.view;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

class ScrollableSampleView extends JPanel implements Scrollable {
	
	final PertSamplePanel panel;
	
	ScrollableSampleView(final PertSamplePanel panel) {
		this.panel = panel;
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return 10;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return 50;
	}

	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	@Override
	public void scrollRectToVisible(Rectangle aRect) {
		// scrolling to a rectangle is intentionally not supported
	}
}
