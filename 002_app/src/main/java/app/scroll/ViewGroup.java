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

import app.model.ViewDiagram;
import app.repository.ViewModel;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TicketedElement;

/**
 * The lane column of a roadmap's scroll pane: one header a lane (its name), as wide as the
 * roadmap's lane header width; it hands the view on to the grid beside it.
 */
class ViewGroup extends JComponent {
	private static final Color LANE = new Color(234, 239, 247);
	private static final Color LINE = new Color(190, 198, 210);

	final DiagramScrollPane pane;
	private final SideRuler grid;
	private ViewModel view;
	private JScrollBar verticalBar;

	ViewGroup(final DiagramScrollPane pane, final SideRuler grid, final DiagramScrollPane owner)
	{
		this.pane = pane;
		this.grid = grid;
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	void setVerticalScrollBar(final JScrollBar bar)
	{
		this.verticalBar = bar;
		bar.addAdjustmentListener(e -> repaint());
	}

	/** Shows the diagram's view, and lets the grid beside show it too. */
	void setView(final ViewDiagram diagram, final ViewModel view)
	{
		this.view = view;
		this.grid.setView(view);
		refresh();
	}

	int laneCount()
	{ return Math.max(1, RoadmapGeometry.lanes(this.view).length); }

	/** Makes the lane headers as wide as the width (at zoom 1, at least 40), as one edit of the history. */
	void setHeaderWidth(final double width)
	{
		if (this.view == null || !this.pane.isModifiable())
			return;
		final UndoTransaction transaction = new UndoTransaction();
		transaction.begin(0);
		try
		{
			if (this.view instanceof TicketedElement)
				((TicketedElement) this.view).rememberUndoSetProperty("laneHeaderWidth");
			this.view.setLaneHeaderWidth(Math.max(40, width));
		}
		finally
		{
			transaction.commit();
		}
		refresh();
	}

	void refresh()
	{
		revalidate();
		this.pane.revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		final double zoom = this.pane.getZoomRatio();
		return new Dimension((int) (RoadmapGeometry.laneHeaderWidth(this.view) * zoom),
				(int) (laneCount() * RoadmapGeometry.LANE_HEIGHT * zoom));
	}

	@Override
	protected void paintComponent(final Graphics graphics)
	{
		final Graphics2D g = (Graphics2D) graphics.create();
		try
		{
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			final double zoom = this.pane.getZoomRatio();
			final int laneHeight = (int) (RoadmapGeometry.LANE_HEIGHT * zoom);
			g.setFont(UIManager.getFont("Label.font").deriveFont((float) (12 * zoom)));
			final FontMetrics fm = g.getFontMetrics();
			final ModelElement2[] lanes = RoadmapGeometry.lanes(this.view);
			for (int i = 0; i < lanes.length; i++)
			{
				final int y = i * laneHeight;
				g.setColor(LANE);
				g.fillRect(0, y, getWidth(), laneHeight);
				g.setColor(LINE);
				g.drawLine(0, y + laneHeight - 1, getWidth(), y + laneHeight - 1);
				g.setColor(Color.BLACK);
				g.drawString(lanes[i].getNickname(), (int) (8 * zoom), y + (laneHeight + fm.getAscent() - fm.getDescent()) / 2);
			}
			// a line under the header row while the lanes are scrolled up
			if (this.verticalBar != null && this.verticalBar.isVisible() && this.verticalBar.getValue() > 0)
			{
				g.setColor(LINE);
				g.drawLine(0, this.verticalBar.getValue(), getWidth(), this.verticalBar.getValue());
			}
			g.setColor(LINE);
			g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
		}
		finally
		{
			g.dispose();
		}
	}
}
