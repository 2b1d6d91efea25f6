/*
 * Gives a wrap layout the visible width of a scroll pane's viewport, so cards wrap at what the
 * user can see.
 */
package app.export;

import javax.swing.JViewport;

import app.checktree.WidthSource;

/**
 * Track the viewport width for layout to adjust.
 */
class ViewportWidthSource implements WidthSource {
	final CategoryPanel panel;
	final DeliverablePanel deliverables;
	
	ViewportWidthSource(CategoryPanel panel) {
		this.panel = panel;
		this.deliverables = null;
	}
	
	ViewportWidthSource(DeliverablePanel panel) {
		this.panel = null;
		this.deliverables = panel;
	}
	
	public int availableWidth() {
		// Each constructor sets exactly one of the two fields, so the null check picks the right
		// panel's scroll pane.
		JViewport vp = (panel != null ? panel.scrollPane : deliverables.scrollPane).getViewport();
		return vp.getVisibleRect().width;
	}
}
