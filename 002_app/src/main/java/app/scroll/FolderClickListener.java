package app.scroll;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;

import app.repository.ViewModel;
import app.workitem.transit.ModelElement2;

/**
 * The time frame header of a roadmap's scroll pane, over its grid: each time frame's name in a
 * column as wide as the roadmap's time frame width, at the diagram's zoom.
 */
class FolderClickListener extends JComponent {
	private static final Color HEADER = new Color(221, 229, 240);
	private static final Color LINE = new Color(170, 180, 195);

	final DiagramScrollPane pane;
	private ViewModel view;

	FolderClickListener(final DiagramScrollPane pane, final DiagramScrollPane owner)
	{
		this.pane = pane;
		setOpaque(true);
	}

	void setScrollBars(final JScrollBar horizontal, final JScrollBar bottom)
	{
		horizontal.addAdjustmentListener(e -> repaint());
		bottom.addAdjustmentListener(e -> repaint());
	}

	void setView(final ViewModel view)
	{
		this.view = view;
		refresh();
	}

	void refresh()
	{
		revalidate();
		repaint();
	}

	/** The scale of the time axis: the time frame width against its default (1 for 150). */
	double getScale()
	{ return RoadmapGeometry.timeFrameWidth(this.view) / RoadmapGeometry.DEFAULT_TIME_FRAME_WIDTH; }

	@Override
	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		final double zoom = this.pane.getZoomRatio();
		final int frames = Math.max(1, RoadmapGeometry.timeFrames(this.view).length);
		return new Dimension((int) (frames * RoadmapGeometry.timeFrameWidth(this.view) * zoom),
				(int) (RoadmapGeometry.HEADER_HEIGHT * zoom));
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		paintHeader(g, this);
	}

	/** Draws the header as wide as the target, from its left (a column header of an image or a print). */
	void paintHeader(final Graphics graphics, final JComponent target)
	{
		final Graphics2D g = (Graphics2D) graphics.create();
		try
		{
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			final double zoom = this.pane.getZoomRatio();
			final int height = (int) (RoadmapGeometry.HEADER_HEIGHT * zoom);
			g.setColor(HEADER);
			g.fillRect(0, 0, target.getWidth(), height);
			g.setFont(UIManager.getFont("Label.font").deriveFont((float) (12 * zoom)));
			final FontMetrics fm = g.getFontMetrics();
			final double frameWidth = RoadmapGeometry.timeFrameWidth(this.view) * zoom;
			final ModelElement2[] frames = RoadmapGeometry.timeFrames(this.view);
			for (int f = 0; f < frames.length; f++)
			{
				final int x = (int) (f * frameWidth);
				final String name = frames[f].getNickname();
				g.setColor(Color.BLACK);
				g.drawString(name, x + (int) ((frameWidth - fm.stringWidth(name)) / 2), (height + fm.getAscent() - fm.getDescent()) / 2);
				g.setColor(LINE);
				g.drawLine((int) ((f + 1) * frameWidth) - 1, 0, (int) ((f + 1) * frameWidth) - 1, height);
			}
			g.setColor(LINE);
			g.drawLine(0, height - 1, target.getWidth(), height - 1);
		}
		finally
		{
			g.dispose();
		}
	}
}
