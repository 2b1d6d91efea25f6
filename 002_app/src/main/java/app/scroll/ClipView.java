/*
 * Draws one clip as a filled arrow-shaped bar with a centered, fitted name label, sized from the
 * clip's length and the timeline scale. It links the drag handler, grips, menus and name editor to
 * the clip model. While a drag is in progress, the preview fields draggedStart, draggedEnd,
 * draggedIndex and dragLength override the model in getStartTime, getEndTime, getIndex and
 * getLength, and the commit methods clear them before writing to the model. Model changes return
 * through a property listener. Each model write is preceded by an undo record when an
 * ApplicationContext is current.
 */
package app.scroll;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.box.Dialogs;
import app.context.ApplicationContext;
import app.event.OptionChangeEvent;
import app.htmlutil.HtmlUtils;
import app.i18n.Messages;
import app.text.TextWrapper;
import app.ui.BaseComponent;
import app.undo.NicknameEdit;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ProjectBarModel;
import app.workitem.transit.TrackTheme;

/**
 * Visual representation of a clip in a timeline scroll area.
 */
public class ClipView extends BaseComponent implements EnterKeyAction
{
	/**
	 * Overlay holding the two resize grips; it is visible only while the clip is selected.
	 */
	private final ClipHandles handles                = new ClipHandles(this);

	/** The height, in unscaled coordinates, of a clip on the timeline. */
	public static final int   DEFAULT_HEIGHT         = 25;

	/** The font size, in unscaled coordinates. */
	private static final float FONT_SIZE             = 11f;

	/** The minimum length of a clip. */
	private static final int   MIN_LENGTH            = 40;

	private final ProjectBarModel    clip;
	private final TrackTheme   theme;

	private final JLayeredPane layers;

	private PropertyChangeListener        modelListener;
	final TimelinePanel                   timeline;

	private MouseAdapter                  mouseHandler;

	private ClipNameEditor                nameEditor                = null;

	private final java.awt.event.AdjustmentListener      scrollListener            = new ClipScrollListener(this);

	/**
	 * Reused fill path; computeShapeCoords sets the vertex fields below and buildPath joins them
	 * in order.
	 */
	private final GeneralPath             outline                   = new GeneralPath();
	private float                         originX;
	private float                         originY;
	private float                         rightX;
	private float                         rightY;
	private float                         tipX;
	private float                         tipY;
	private float                         notchX;
	private float                         notchY;
	private float                         baseX;
	private float                         baseY;
	private float                         hookX;
	private float                         hookY;
	/**
	 * Unscaled width of the arrow point on the right and of the notch on the left.
	 */
	private static final int              TRIANGLE_SIZE             = 10;

	Double                                draggedStart              = null;
	/**
	 * Preview end time from a right-grip drag, cleared by commitEndDrag.
	 */
	private Double                        draggedEnd                = null;

	/**
	 * Null unless the clip is being dragged.
	 */
	Integer                               draggedIndex              = null;

	private final RefreshTask            selection                 = new RefreshTask(this);

	/**
	 * Set only during a body drag so that the preview keeps the width it had at press time.
	 */
	Double dragLength                 = null;

	@Override
	public void doLayout()
	{
		// The overlay is sized only while visible; setSelected revalidates after showing it, which
		// brings this layout pass.
		if (this.handles.isVisible())
			this.handles.setBounds(0, 0, getWidth(), getHeight());
	}

	/**
	 * Creates a {@link ClipView}.
	 */
	private ClipView(final ProjectBarModel clip, final TrackTheme theme, final JLayeredPane layers, final TimelinePanel timeline)
	{
		this.clip = clip;
		this.theme = theme;
		this.layers = layers;
		this.timeline = timeline;

		// The listener is also stored in modelListener so that removeListeners can detach it.
		clip.addPropertyChangeListener(createModelListener());

		setFont(UIManager.getFont("Label.font").deriveFont(FONT_SIZE));

		installListeners();

		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		setLayout(null);
		add(this.handles);

		// A non-null tool tip text registers the component with Swing's tool tip manager, so
		// getToolTipText(MouseEvent) is asked on hover.
		setToolTipText("");
	}

	private void installListeners()
	{
		installMouseListeners();
		addKeyListener(createKeyListener());
	}

	private java.awt.event.KeyAdapter createKeyListener()
	{
		return new ClipKeyListener(this);
	}

	void confirmAndDelete()
	{
		// The clip is deleted only when the dialog answers Yes.
		if (Dialogs.confirm(SwingUtilities.getRoot(this), Messages.get("Delete \"{0}\"?", new String[] { getNickname() }), Messages.get("Confirm Delete"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			deleteClip();
	}

	private void deleteClip()
	{
		// The undo record is taken while the clip still exists.
		recordUndo();
		this.clip.delete(null);
	}

	private void recordUndo()
	{
		ApplicationContext manager = getUndoManager();
		if (manager != null)
			this.clip.rememberUndoDelete();
	}

	private void installMouseListeners()
	{
		MouseAdapter l = createMouseHandler();
		addMouseListener(l);
		addMouseMotionListener(l);
	}

	private PropertyChangeListener createModelListener()
	{
		this.modelListener = new ClipModelListener(this);
		return this.modelListener;
	}

	void onPropertyChanged(final PropertyChangeEvent evt)
	{
		final String name = evt.getPropertyName();
		// Name and color affect only painting. Time changes alter the preferred width, so layout
		// is redone. An index change moves the clip to another row, so the whole timeline
		// refreshes.
		if ("name".equals(name) || "nickname".equals(name) || "color".equals(name))
			repaint();
		else if ("startTime".equals(name) || "endTime".equals(name))
			revalidate();
		else if ("index".equals(name))
			refreshTimeline();
	}

	static int getHandleInset()
	{ return (int) (ClipHandle.HANDLE_SIZE * 1.25);}

	private MouseAdapter createMouseHandler()
	{ return this.mouseHandler = new ClipDragHandler(this); }

	void forwardToTimeline(final MouseEvent e)
	{ this.timeline.handleDrag(e); }

	void showPopupIfTrigger(final MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			final ClipPopupMenu menu = new ClipPopupMenu(this);
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	double clampStartTime(double start)
	{
		// e.g. end 100 and start 80 span only 20, which is under 40, so start becomes 60. During a
		// body drag only the lower bound of 0 applies.
		if (this.dragLength == null)
		{
			// Ensure that the clip is no shorter than MIN_LENGTH.
			final double end = getEndTime();
			if ((end - start) < MIN_LENGTH)
				start = end - MIN_LENGTH;
		}

		// The start time can't be less than 0.
		if (start < 0)
			start = 0;

		return start;
	}

	void applyStartAndIndex(final double start, final int index)
	{
		// The index is set before the start time.
		setIndex(index);
		setStartTime(start);
	}

	void setIndex(final int index)
	{
		// The model is written only on change, after an undo record. Because getIndex returns
		// draggedIndex while it is set, callers must clear it first.
		if (index != getIndex())
		{
			revalidateTimeline();
			this.clip.setIndex(index);
		}
	}

	private void revalidateTimeline()
	{
		ApplicationContext manager = getUndoManager();
		if (manager != null)
			this.clip.rememberUndoSetProperty("index");
	}

	private static ApplicationContext getUndoManager()
	{ return ApplicationContext.current(); }

	void refreshTimeline()
	{ this.timeline.refresh(); }

	void setStartTime(final double start)
	{ this.clip.moveTo(start); }

	static boolean isLeftClick(final MouseEvent e)
	{ return SwingUtilities.isLeftMouseButton(e); }

	void showEditor()
	{
		// Only one editor exists at a time. It is placed before being added to the drag layer,
		// repaint hides the label under it, and the scroll listener keeps it in place until
		// closeEditor.
		if (this.nameEditor == null)
		{
			this.nameEditor = new ClipNameEditor(this);
			layoutEditor();
			this.layers.add(this.nameEditor, JLayeredPane.DRAG_LAYER);

			repaint();
			this.timeline.addScrollListener(this.scrollListener);
		}
	}

	void layoutEditor()
	{
		if (this.nameEditor != null)
		{
			// Runs on open and on every scroll, so startEditing is called each time.
			this.nameEditor.setBounds(getEditorBounds());
			this.nameEditor.startEditing();
		}
	}

	private Rectangle getEditorBounds()
	{
		// Bounds are computed in unscaled font units, multiplied by the scale, then converted from
		// this view to the layered pane; e.g. label x 30 at scale 2 gives 60 before conversion.
		final FontMetrics fm = getFontMetrics2();
		final String name = fitText(getNickname(), fm);
		final double scale = getScale();

		final int x = (int) (getLabelX(name, fm) * scale);
		final int y = (int) ((getLabelBaseline(fm) - fm.getAscent()) * scale);
		final int width = (int) (fm.stringWidth(name) * scale);
		final int height = (int) (fm.getHeight() * scale);
		final Rectangle r1 = new Rectangle(x, y, width, height);
		return SwingUtilities.convertRectangle(this, r1, this.layers);
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		paintShape(g);
		paintLabel(g);
	}

	private void paintLabel(final Graphics graphics)
	{
		// No label is drawn while the editor covers it.
		if (this.nameEditor != null)
			return;

		final String name = getNickname();
		if ((name == null) || (name.length() <= 0))
			return;

		if (graphics instanceof Graphics2D)
		{
			final Graphics2D g = (Graphics2D) graphics;
			final Font savedFont = g.getFont();
			final Color savedColor = g.getColor();
			final AffineTransform savedTransform = g.getTransform();
			try
			{
				drawLabel(g, name);
			}
			finally
			{
				g.setFont(savedFont);
				g.setColor(savedColor);
				g.setTransform(savedTransform);
			}
		}
	}

	private void drawLabel(final Graphics2D graphics, final String name)
	{
		final double scale = getScale();
		// Scaling the Graphics lets the label be laid out in unscaled units; paintLabel restores
		// the transform afterwards.
		graphics.scale(scale, scale);
		graphics.setFont(getFont());
		final FontMetrics fm = graphics.getFontMetrics();
		final String displayName = fitText(name, fm);
		graphics.setColor(getLabelColor());
		graphics.drawString(displayName, getLabelX(displayName, fm), getLabelBaseline(fm));
	}

	private String fitText(final String name, final FontMetrics fm)
	{
		// The text may use the unscaled width less 20; e.g. 200 pixels at scale 2 give 100, which
		// leaves 80.
		final double pad = getScaledWidth() - 20;
		return TextWrapper.fit(name, pad, fm);
	}

	public Color getLabelColor()
	{
		final Color color = getColor();
		return HtmlUtils.contrastColor(color);
	}

	@Override
	public String getToolTipText(final MouseEvent e)
	{
		String tooltip = null;
		final String name = getNickname();
		// A tool tip appears only when fitText changed the name; otherwise the null result shows
		// none.
		if (((name != null) && (name.length() > 0)) && !(name.equals(fitText(name, getFontMetrics2()))))
			tooltip = name;
		return tooltip;
	}

	private FontMetrics getFontMetrics2()
	{ return getFontMetrics(getFont()); }

	private float getLabelBaseline(final FontMetrics fm)
	{
		final double height = getScaledHeight();
		final int textHeight = fm.getHeight();
		float y;
		// e.g. height 25, text height 13 and descent 3 give 12.5 + 6.5 - 3 = 16, which centers the
		// text. Text as tall as the bar or taller sits at its ascent instead.
		if (textHeight < height)
			y = (float) ((height / 2) + (textHeight / 2f) - fm.getDescent());
		else
			y = fm.getAscent();
		return y;
	}

	private double getScaledHeight()
	{ return getHeight() / getScale(); }

	private float getLabelX(final String displayName, final FontMetrics fm)
	{
		final double width = getScaledWidth();
		final int textWidth = fm.stringWidth(displayName);
		// e.g. width 100 and text width 40 give x 30.
		return (float) ((width / 2) - (textWidth / 2f));
	}

	private double getScaledWidth()
	{ return (getWidth() / getScale()); }

	private void paintShape(final Graphics graphics)
	{
		if (graphics instanceof Graphics2D)
		{
			final Graphics2D g = (Graphics2D) graphics;
			final Color savedColor = g.getColor();
			try
			{
				drawShape(g);
			}
			finally
			{
				g.setColor(savedColor);
			}
		}
	}

	private void drawShape(final Graphics2D graphics)
	{
		// Rebuilt on every paint so the outline follows the current size and scale.
		refreshShape();
		graphics.setColor(this.getColor());
		graphics.fill(this.outline);
	}

	private void refreshShape()
	{
		computeShapeCoords();
		buildPath();
	}

	private void buildPath()
	{
		this.outline.reset();
		this.outline.moveTo(this.originX, this.originY);
		this.outline.lineTo(this.rightX, this.rightY);
		this.outline.lineTo(this.tipX, this.tipY);
		this.outline.lineTo(this.notchX, this.notchY);
		this.outline.lineTo(this.baseX, this.baseY);
		this.outline.lineTo(this.hookX, this.hookY);
		this.outline.closePath();
	}

	private void computeShapeCoords()
	{
		// The six vertices form a right-pointing arrow with a left notch; e.g. width 100, height
		// 25 and scale 1 give (0,0), (90,0), (100,12.5), (90,25), (0,25), (10,12.5).
		this.originX = 0;
		this.originY = 0;
		final float triangleSize =  (float) (TRIANGLE_SIZE * getScale());
		this.rightX = this.getWidth() - triangleSize;
		this.rightY = this.originY;
		this.tipX = this.rightX + triangleSize;
		this.tipY = this.rightY + (this.getHeight() / 2f);
		this.notchX = this.rightX;
		this.notchY =  this.getHeight();
		this.baseX = this.originX;
		this.baseY =  this.notchY;
		this.hookX = this.originX + triangleSize;
		this.hookY = this.tipY;
	}

	/**
	 * Get the start time, or the dragged start time while the clip is being dragged.
	 */
	public double getStartTime()
	{ return (this.draggedStart != null) ? this.draggedStart : this.clip.getStartTime(); }

	@Override
	public Dimension getPreferredSize()
	{ return isPreferredSizeSet() ? super.getPreferredSize() : computePreferredSize(); }

	private Dimension computePreferredSize()
	{
		// e.g. length 120 at scale 0.5 gives 60 by 12, since 12.5 is truncated.
		final double scale = getScale();
		final double width = getLength() * scale;
		final double height = DEFAULT_HEIGHT * scale;
		return new Dimension((int) width, (int) height);
	}

	/**
	 * Get the factor for scaling the coordinates of this component.
	 */
	public double getScale()
	{ return this.timeline.getScale(); }

	public ProjectBarModel getClip()
	{ return this.clip; }

	/**
	 * Creates a {@link ClipView}.
	 * @param clip {@link ProjectBarModel} instance to create the view from.
	 * @return a new {@link ClipView} instance.
	 */
	public static ClipView create(final ProjectBarModel clip, final TrackTheme theme, final JLayeredPane layers, final TimelinePanel timeline)
	{ return new ClipView(clip, theme, layers, timeline); }

	/**
	 * Get the model's index, unless it is being dragged, then return the index of the dragged copy.
	 * @return The model's index or the index of the dragged object.
	 */
	public int getIndex()
	{ return (this.draggedIndex != null) ? this.draggedIndex : this.clip.getIndex(); }

	public void removeListeners()
	{ this.clip.removePropertyChangeListener(this.modelListener); }

	public String getNickname()
	{ return this.clip.getNickname(); }

	/**
	 * The lane theme's color is used while the clip follows its lane.
	 */
	public Color getColor()
	{ return isFollowLane() ? this.theme.getColor() : this.clip.getColor(); }

	public void closeEditor()
	{
		// Detaches the scroll listener and drops the editor reference so that showEditor can open
		// a new one; repaint restores the label.
		this.timeline.removeScrollListener(this.scrollListener);
		this.nameEditor = null;
		repaint();
	}

	/**
	 * Null or whitespace-only names are ignored. So are names equal per ArrayUtil.namesEqual,
	 * which avoids empty undo entries.
	 */
	public void setNickname(final String name)
	{
		final String clean = trimToNull(name);
		if ((clean != null) && (!ArrayUtil.namesEqual(clean, getNickname())))
		{
			// The undo record is taken before the model changes.
			recordNicknameUndo();
			this.clip.setNickname(clean);
		}
	}

	private void recordNicknameUndo()
	{
		ApplicationContext manager = getUndoManager();
		if (manager != null)
			manager.addUndo(new NicknameEdit(this.clip));
	}

	private static String trimToNull(final String name)
	{
		String clean = name;
		if (clean != null)
		{
			clean = clean.trim();
			if (clean.length() == 0)
				clean = null;
		}
		return clean;
	}

	public void updateDraggedIndex(final int i)
	{
		// During a drag only the preview index moves; otherwise the model index is set, with undo.
		if (this.draggedIndex != null)
			this.draggedIndex = i;
		else
			setIndex(i);
	}

	public void setSelected(final boolean selected)
	{
		// Does nothing when the state is unchanged. The grips follow the selection, and revalidate
		// leads to doLayout sizing the overlay.
		if (selected != isSelected())
		{
			this.selection.setSelected(selected);
			this.handles.setVisible(selected);
			revalidate();
		}
	}

	public boolean isSelected()
	{ return this.selection.isSelected(); }

	public Point getLeftHandleLocation(Point p)
	{
		p = ensurePoint(p);
		// e.g. scale 1 and height 25 give (10, 12), since the height uses integer division.
		p.setLocation(TRIANGLE_SIZE * getScale(), getHeight() / 2);
		return p;
	}

	public Point getRightHandleLocation(Point p)
	{
		p = ensurePoint(p);
		// e.g. width 100 at scale 1 gives (92, 12).
		p.setLocation((getWidth() - (ClipHandle.HANDLE_SIZE * getScale())), getHeight() / 2);
		return p;
	}

	private static Point ensurePoint(Point p)
	{
		// Fills the caller's point when one is given, so layout can reuse it.
		if (p == null)
			p = new Point();
		return p;
	}

	public void dragStartHandle(final MouseEvent event, final int mouseOffset)
	{
		// The pointer x, less the grab offset and 6 * scale, is converted to timeline coordinates,
		// divided by the scale, reduced by TRIANGLE_SIZE, truncated and clamped; e.g. 300 at scale
		// 2 gives 150 - 10 = 140, and with end 160 the 40 minimum moves it to 120.
		this.draggedStart = clampStartTime((int)((SwingUtilities.convertPoint(event.getComponent(), (int) (event.getX() - mouseOffset + (-6.0 * getScale())), 0, this.timeline)).x / getScale() - TRIANGLE_SIZE));
		revalidateTimelineNow();
		forwardToTimeline(event);
	}

	private void revalidateTimelineNow()
	{ this.timeline.revalidate(); }

	final double getLength()
	{
		final double length;
		// Sources are checked in order: frozen body-drag length, start preview, end preview, then
		// the model; e.g. end 200 with draggedStart 150 gives 50.
		if (this.dragLength != null)
			length = this.dragLength;
		else if (this.draggedStart != null)
			length = getEndTime() - this.draggedStart;
		else if (this.draggedEnd != null)
			length = this.draggedEnd - getStartTime();
		else
			length = this.clip.getLength();
		return length;
	}

	private double getEndTime()
	{ return (this.draggedEnd != null) ? this.draggedEnd : this.clip.getEndTime(); }

	public void commitStartDrag(@SuppressWarnings("unused") final MouseEvent e)
	{
		if (this.draggedStart != null)
		{
			final double start = this.draggedStart;
			// Cleared before commitStartTime so that getStartTime compares against the model; an
			// unchanged start writes nothing and records no undo.
			this.draggedStart = null;

			commitStartTime(start);
			revalidateTimelineNow();
		}
	}

	private void commitStartTime(final double start)
	{
		if (start != getStartTime())
		{
			recordStartUndo();
			this.clip.setStartTime(start);
		}
	}

	private void recordStartUndo()
	{
		ApplicationContext manager = getUndoManager();
		if (manager != null)
			this.clip.rememberUndoSetProperty("startTime");
	}

	private void recordEndUndo()
	{
		ApplicationContext manager = getUndoManager();
		if (manager != null)
			this.clip.rememberUndoSetProperty("endTime");
	}

	public void dragEndHandle(final MouseEvent event, final int mouseOffset)
	{
		// Like dragStartHandle, but adds half the grip's width and HANDLE_SIZE * scale before
		// converting, and clamps with clampEndTime.
		this.draggedEnd = clampEndTime((int) ((SwingUtilities.convertPoint(event.getComponent(), (int) (event.getX() - mouseOffset + (event.getComponent().getWidth() / 2d) + (ClipHandle.HANDLE_SIZE * getScale())), 0, this.timeline)).x / getScale()  - TRIANGLE_SIZE));
		revalidateTimelineNow();
		forwardToTimeline(event);
	}

	private double clampEndTime(double end)
	{
		final double start = getStartTime();
		// There is only a lower bound: e.g. start 100 and end 120 become 140. While the start is
		// being dragged, the start used is the preview value.
		if ((end - start) < MIN_LENGTH)
			end = start + MIN_LENGTH;
		return end;
	}

	public void commitEndDrag(@SuppressWarnings("unused") final MouseEvent e)
	{
		if (this.draggedEnd != null)
		{
			final double end = this.draggedEnd;
			// Cleared first so that getEndTime compares against the model value.
			this.draggedEnd = null;
			commitEndTime(end);
			revalidateTimelineNow();
		}
	}

	private void commitEndTime(final double end)
	{
		if (end != getEndTime())
		{
			recordEndUndo();
			this.clip.setEndTime(end);
		}
	}

	public boolean isFollowLane()
	{ return this.clip.isFollowLane(); }

	public void followLane()
	{ recordColorUndo(); this.clip.followLane(); }

	public void setColor(final Color color)
	{ recordColorUndo(); this.clip.setColor(color); }

	private void recordColorUndo()
	{
		ApplicationContext manager = getUndoManager();
		if (manager != null)
			manager.addUndo(new OptionChangeEvent(this.clip, "color", Color.class));
	}

	public void uninstallMouseListeners()
	{
		// Relies on the handler stored by createMouseHandler; the default cursor replaces the
		// hand.
		setCursor(Cursor.getDefaultCursor());
		removeMouseListener(this.mouseHandler);
		removeMouseMotionListener(this.mouseHandler);
	}

	public boolean isEditable()
	{ return this.timeline.isEditable(); }
}
