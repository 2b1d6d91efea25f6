/*
 * Re-lays out the embedded container and then its content each time the watched component is
 * resized; other component events are ignored.
 */
package app.filter;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ResizeRelayoutListener implements ComponentListener {

	final Component container;
	final Component content;
	final FilterPanelBuilder builder;

	ResizeRelayoutListener(FilterPanelBuilder filterPanelBuilder, Component cnt, Component cnt2) {
		this.builder = filterPanelBuilder;
		this.container = cnt;
		this.content = cnt2;
	}

	@Override
	public void componentHidden(ComponentEvent ce) {
	}

	@Override
	public void componentMoved(ComponentEvent ce) {
	}

	@Override
	public void componentResized(ComponentEvent ce) {
		// The container is laid out before the content, so the content lays out within the
		// container's updated bounds.
		this.container.doLayout();
		this.content.doLayout();
	}

	@Override
	public void componentShown(ComponentEvent ce) {
	}

}
