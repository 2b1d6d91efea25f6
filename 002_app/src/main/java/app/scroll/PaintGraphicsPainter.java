package app.scroll;

import java.awt.Graphics;

/**
 * Painter that paints the scroll pane itself through its own paint method; paintDiagram uses it to
 * render images.
 */
class PaintGraphicsPainter implements GraphicsPainter {
	final DiagramScrollPane view;

	PaintGraphicsPainter(DiagramScrollPane view) {
		this.view = view;
	}

	@Override
	public void paint(Graphics graphics) {
		view.paint(graphics);
	}
}
