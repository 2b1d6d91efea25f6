package app.export;

import javax.swing.JViewport;

import app.checktree.WidthSource;

/**
 * Track the viewport width for layout to adjust.
 */
class ViewportWidthSource implements WidthSource {
	final CategoryPanel panel;
	
	ViewportWidthSource(CategoryPanel panel) {
		this.panel = panel;
	}
	
	public int availableWidth() {
		JViewport vp = panel.scrollPane.getViewport();
		return vp.getVisibleRect().width;
	}
}
