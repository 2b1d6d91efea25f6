package app.scroll;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.repository.ViewModel;

/**
 * The grid of a roadmap's scroll pane, right of its lane column: a cell for each lane and time
 * frame, each time frame as wide as the roadmap's time frame width, at the diagram's zoom.
 */
class SideRuler extends JComponent {
	private static final Color ODD = new Color(248, 250, 252);
	private static final Color LINE = new Color(210, 216, 224);

	final DiagramScrollPane pane;
	private ViewModel view;

	SideRuler(final DiagramScrollPane pane, final DiagramScrollPane owner)
	{
		this.pane = pane;
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	/** The bars that scroll the grid sideways: it is drawn again when they move. */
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

	int timeFrameCount()
	{ return Math.max(1, RoadmapGeometry.timeFrames(this.view).length); }

	@Override
	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		final double zoom = this.pane.getZoomRatio();
		return new Dimension((int) (timeFrameCount() * RoadmapGeometry.timeFrameWidth(this.view) * zoom),
				(int) (Math.max(1, RoadmapGeometry.lanes(this.view).length) * RoadmapGeometry.LANE_HEIGHT * zoom));
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		final double zoom = this.pane.getZoomRatio();
		final int laneHeight = (int) (RoadmapGeometry.LANE_HEIGHT * zoom);
		final double frameWidth = RoadmapGeometry.timeFrameWidth(this.view) * zoom;
		final int lanes = Math.max(1, RoadmapGeometry.lanes(this.view).length);
		for (int i = 0; i < lanes; i++)
		{
			if (i % 2 == 1)
			{
				g.setColor(ODD);
				g.fillRect(0, i * laneHeight, getWidth(), laneHeight);
			}
			g.setColor(LINE);
			g.drawLine(0, (i + 1) * laneHeight - 1, getWidth(), (i + 1) * laneHeight - 1);
		}
		for (int f = 1; f <= timeFrameCount(); f++)
		{
			final int x = (int) (f * frameWidth) - 1;
			g.drawLine(x, 0, x, getHeight());
		}
	}
}
