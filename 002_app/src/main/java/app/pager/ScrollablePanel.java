/*
 * A white panel that controls how a surrounding scroll pane sizes it. With fitToWidth on, it
 * stretches to the viewport width while the viewport is wider than its minimum width, scrolls
 * sideways below that, and never tracks the height. With fitToWidth off, it tracks both
 * dimensions, so it fills the viewport and does not scroll. Scroll steps are 10 and 50, scaled by
 * UiScale.
 */
package app.pager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

import app.util.UiScale;

public class ScrollablePanel extends JPanel implements Scrollable {
	private boolean fitToWidth = true;

	public ScrollablePanel(Component view) {
		super(new BorderLayout());
		
		setBackground(Color.WHITE);
		add(view, BorderLayout.CENTER);
	}

	/** A panel of its own components, laid out by the layout. */
	public ScrollablePanel(java.awt.LayoutManager layout) {
		super(layout);
		setBackground(Color.WHITE);
	}

	public void setFitToWidth(boolean fitToWidth) {
		this.fitToWidth = fitToWidth;
	}
	
	boolean isFitToWidth() {
		return fitToWidth;
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return UiScale.getInstance().scale(10);
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return UiScale.getInstance().scale(50);
	}

	public boolean getScrollableTracksViewportWidth() {
		if (!fitToWidth)
			return true;

		if (getParent() instanceof JViewport)
			return ((JViewport) getParent()).getWidth() > getMinimumSize().width;
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		if (!fitToWidth) 
			return true;
		
		return false;
	}
}
