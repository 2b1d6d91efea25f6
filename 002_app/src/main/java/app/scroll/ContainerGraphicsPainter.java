/*
 * Lets the pane's export painting call the base exporter painting for a given container through
 * ScrollPaneRenderer.paintSuper.
 */
package app.scroll;

import java.awt.Container;
import java.awt.Graphics;

class ContainerGraphicsPainter implements GraphicsPainter {
	final Container container;

	final ScrollPaneRenderer renderer;

	ContainerGraphicsPainter(ScrollPaneRenderer renderer, Container container) {
		this.renderer = renderer;
		this.container = container;
	}

	@Override
	public void paint(Graphics graphics) {
		renderer.paintSuper(graphics, container);
	}
}
