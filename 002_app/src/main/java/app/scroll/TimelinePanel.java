package app.scroll;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.diagram.DiagramElement;
import app.diagram.MigrationRoadmapDiagram;
import app.workitem.transit.MigrationRoadmapProgrammeModel;
import app.workitem.transit.MigrationRoadmapProjectList;
import app.workitem.transit.MigrationRoadmapProjectModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ProgrammeList;
import app.workitem.transit.ProjectBarModel;
import app.workitem.transit.RoadmapContainer;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.TrackTheme;

/**
 * The timeline of a migration roadmap: the bars of its programmes' projects (clips) on rows (the
 * bar's index), from their start to their end time, at the diagram's zoom. A bar is selected by a
 * press, dragged along and across the rows, resized by its handles, renamed in place (double
 * click), recoloured and deleted from its popup; each change is an edit of the history. A bar
 * dragged above the first row gets a row of its own there, the other bars moving one row down.
 */
public class TimelinePanel extends JLayeredPane {
	/** A row's height and the margins around the rows, at zoom 1. */
	static final int ROW_HEIGHT = ClipView.DEFAULT_HEIGHT + 15;
	static final int MARGIN = 10;
	/** Room right of the last bar, at zoom 1. */
	private static final int TAIL = 100;
	private static final Color STRIPE = new Color(245, 247, 250);
	private static final Color LINE = new Color(220, 224, 230);

	private final MigrationRoadmapDiagram diagram;
	private final List<ClipView> clips = new ArrayList<>();
	private final List<TicketedElement> observed = new ArrayList<>();
	private final PropertyChangeListener modelListener = event -> {
		if (TicketedElement.CHILDREN.equals(event.getPropertyName()))
			refresh();
	};
	private final PropertyChangeListener zoomListener = event -> {
		if (DiagramElement.ZOOM_LEVEL.equals(event.getPropertyName()))
		{
			revalidate();
			repaint();
		}
	};
	private boolean dragging = false;
	/** Set while a dragged bar has taken a new first row: the other bars are a row lower. */
	private boolean rowAddedOnTop = false;
	private ClipView selected;

	public TimelinePanel(final MigrationRoadmapDiagram diagram)
	{
		this.diagram = diagram;
		setLayout(null);
		setOpaque(true);
		setBackground(Color.WHITE);
		diagram.addDiagramListener(this.zoomListener);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e)
			{
				select(null);
			}
		});
		refresh();
	}

	/** The roadmap the diagram shows; null when it has none. */
	RoadmapContainer getRoadmap()
	{ return this.diagram.getRoadmap(false, this.diagram.getModelRepository()); }

	/** The bars of the roadmap's projects, programme by programme. */
	List<ProjectBarModel> getBars()
	{
		final List<ProjectBarModel> bars = new ArrayList<>();
		final RoadmapContainer roadmap = getRoadmap();
		final ProgrammeList programmes = roadmap == null ? null : roadmap.getProgrammes(false);
		if (programmes == null)
			return bars;
		for (MigrationRoadmapProgrammeModel programme : programmes.getItems())
		{
			final MigrationRoadmapProjectList projects = programme.getProjects(false);
			if (projects == null)
				continue;
			for (MigrationRoadmapProjectModel project : projects.getItems())
			{
				for (ModelElement2 bar : project.toChildrenArray("MigrationRoadmapProjectBar"))
					bars.add((ProjectBarModel) bar);
			}
		}
		return bars;
	}

	/**
	 * Shows the roadmap's bars as they are now: laid out again where they are the same bars,
	 * each with a new view (in its lane's theme) where bars came or went.
	 */
	public void refresh()
	{
		final List<ProjectBarModel> bars = getBars();
		final List<ProjectBarModel> shown = new ArrayList<>();
		for (ClipView view : this.clips)
			shown.add(view.getClip());
		if (!bars.equals(shown))
			rebuild(bars);
		revalidate();
		repaint();
	}

	private void rebuild(final List<ProjectBarModel> bars)
	{
		for (ClipView view : this.clips)
		{
			view.removeListeners();
			remove(view);
		}
		this.clips.clear();
		for (TicketedElement element : this.observed)
			element.removePropertyChangeListener(this.modelListener);
		this.observed.clear();
		for (ProjectBarModel bar : bars)
		{
			final ClipView view = ClipView.create(bar, TrackTheme.of(bar), this, this);
			this.clips.add(view);
			add(view, JLayeredPane.DEFAULT_LAYER);
			if (view.getClip() == (this.selected == null ? null : this.selected.getClip()))
			{
				this.selected = view;
				view.setSelected(true);
			}
			observe(bar.getParent());
		}
		final RoadmapContainer roadmap = getRoadmap();
		if (roadmap != null)
			observeProjects(roadmap);
	}

	/** Follows the projects too, so that a bar added to one shows. */
	private void observeProjects(final RoadmapContainer roadmap)
	{
		final ProgrammeList programmes = roadmap.getProgrammes(false);
		if (programmes == null)
			return;
		for (MigrationRoadmapProgrammeModel programme : programmes.getItems())
		{
			observe(programme);
			final MigrationRoadmapProjectList projects = programme.getProjects(false);
			if (projects != null)
				for (MigrationRoadmapProjectModel project : projects.getItems())
					observe(project);
		}
	}

	private void observe(final ModelElement2 element)
	{
		if (element instanceof TicketedElement && !this.observed.contains(element))
		{
			((TicketedElement) element).addPropertyChangeListener(this.modelListener);
			this.observed.add((TicketedElement) element);
		}
	}

	List<ClipView> getClips()
	{ return new ArrayList<>(this.clips); }

	/** The diagram's zoom. */
	public double getScale()
	{ return this.diagram.getZoomRatio(); }

	/** Changes are made while neither the diagram nor its roadmap is held locked. */
	public boolean isEditable()
	{
		final RoadmapContainer roadmap = getRoadmap();
		return this.diagram.isAllowModifyForLocked() && (roadmap == null || roadmap.isAllowModifyForLocked());
	}

	/** Selects the clip (none for null), deselecting the others. */
	void select(final ClipView view)
	{
		this.selected = view;
		for (ClipView clip : this.clips)
			clip.setSelected(clip == view);
	}

	/** The row the pointer is over: -1 above the first row. */
	int indexAt(final MouseEvent e)
	{
		final Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), this);
		final double top = MARGIN * getScale();
		if (p.y < top)
			return -1;
		return (int) ((p.y - top) / (ROW_HEIGHT * getScale()));
	}

	/** The last row a bar is on. */
	int getMaxIndex()
	{
		int max = 0;
		for (ClipView view : this.clips)
			max = Math.max(max, view.getIndex());
		return max;
	}

	/** The dragged bar takes a new first row: the other bars are drawn a row lower until the drop. */
	void addRow()
	{
		this.rowAddedOnTop = true;
		revalidate();
		repaint();
	}

	void setDragging(final boolean dragging)
	{
		this.dragging = dragging;
		if (!dragging)
			this.rowAddedOnTop = false;
	}

	/** A drop that took a new first row moves the other bars a row down, in the same edit. */
	void dropFinished()
	{
		if (this.rowAddedOnTop)
		{
			this.rowAddedOnTop = false;
			for (ClipView view : new ArrayList<>(this.clips))
				if (view != this.selected)
					view.setIndex(view.getIndex() + 1);
		}
	}

	/** Keeps the pointer of a drag in sight, scrolling the timeline. */
	void handleDrag(final MouseEvent e)
	{
		final Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), this);
		scrollRectToVisible(new Rectangle(p.x - 10, p.y - 10, 20, 20));
	}

	public void addScrollListener(final AdjustmentListener listener)
	{
		for (JScrollBar bar : scrollBars())
			bar.addAdjustmentListener(listener);
	}

	public void removeScrollListener(final AdjustmentListener listener)
	{
		for (JScrollBar bar : scrollBars())
			bar.removeAdjustmentListener(listener);
	}

	private List<JScrollBar> scrollBars()
	{
		final List<JScrollBar> bars = new ArrayList<>();
		final JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
		if (pane != null)
		{
			bars.add(pane.getHorizontalScrollBar());
			bars.add(pane.getVerticalScrollBar());
		}
		return bars;
	}

	private int rowOf(final ClipView view)
	{
		final int row = view.getIndex();
		return this.rowAddedOnTop && view != this.selected ? row + 1 : row;
	}

	private int getRowCount()
	{
		int rows = 0;
		for (ClipView view : this.clips)
			rows = Math.max(rows, rowOf(view) + 1);
		return Math.max(rows, 1) + (this.dragging ? 1 : 0);
	}

	@Override
	public void doLayout()
	{
		final double scale = getScale();
		for (ClipView view : this.clips)
		{
			final Dimension size = view.getPreferredSize();
			final int x = (int) ((MARGIN + view.getStartTime()) * scale);
			final int y = (int) ((MARGIN + rowOf(view) * ROW_HEIGHT + (ROW_HEIGHT - ClipView.DEFAULT_HEIGHT) / 2) * scale);
			view.setBounds(x, y, size.width, size.height);
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		double end = 0;
		for (ClipView view : this.clips)
			end = Math.max(end, view.getStartTime() + view.getLength());
		final double scale = getScale();
		return new Dimension((int) ((MARGIN + end + TAIL) * scale), (int) ((2 * MARGIN + getRowCount() * ROW_HEIGHT) * scale));
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		final double scale = getScale();
		for (int row = 0; row < getRowCount(); row++)
		{
			final int y = (int) ((MARGIN + row * ROW_HEIGHT) * scale);
			final int h = (int) (ROW_HEIGHT * scale);
			if (row % 2 == 1)
			{
				g.setColor(STRIPE);
				g.fillRect(0, y, getWidth(), h);
			}
			g.setColor(LINE);
			g.drawLine(0, y + h, getWidth(), y + h);
		}
	}
}
