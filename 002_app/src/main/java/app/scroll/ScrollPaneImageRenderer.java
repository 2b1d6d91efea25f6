package app.scroll;

import java.awt.Graphics2D;

import app.render.RenderContext;

/**
 * Image renderer whose paintImage ignores the width and height and calls paintDiagram, which
 * paints the pane in export state.
 */
class ScrollPaneImageRenderer extends app.render.ImageRenderer {
	final DiagramScrollPane view;

	ScrollPaneImageRenderer(DiagramScrollPane view, RenderContext renderContext) {
		super(renderContext);
		this.view = view;
	}

	@Override
	protected void paintImage(Graphics2D graphics, int width, int height) {
		view.paintDiagram(graphics);
	}
}
