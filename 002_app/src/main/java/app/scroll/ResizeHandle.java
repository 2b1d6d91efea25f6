package app.scroll;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The handle on the right edge of a roadmap's lane column: dragged, it makes the lane headers
 * wider or narrower (one edit of the history on release).
 */
class ResizeHandle extends JComponent {
	private static final int WIDTH = 6;

	final ViewGroup canvas;
	private Integer dragged = null;

	ResizeHandle(final ViewGroup canvas)
	{
		this.canvas = canvas;
		setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		final MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mouseDragged(final MouseEvent e)
			{
				if (SwingUtilities.isLeftMouseButton(e))
					ResizeHandle.this.dragged = SwingUtilities.convertPoint(ResizeHandle.this, e.getPoint(), canvas).x;
			}

			@Override
			public void mouseReleased(final MouseEvent e)
			{
				if (ResizeHandle.this.dragged != null)
				{
					canvas.setHeaderWidth(ResizeHandle.this.dragged / canvas.pane.getZoomRatio());
					ResizeHandle.this.dragged = null;
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	void refresh()
	{
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		return new Dimension(WIDTH, this.canvas.getPreferredSize().height);
	}
}
