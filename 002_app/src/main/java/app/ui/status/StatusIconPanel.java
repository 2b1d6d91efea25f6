/*
 * Draws a fixed status diagram of nodes and arrows into a set of cached images and shows one image
 * at a time, so an animation can step the middle node from a fixed look through a color ramp to
 * the visited look. Colors, stroke width and speed live in fields. Every setter stops the current
 * animation, resets the frame to 0 and drops the cached images, which getFrames rebuilds lazily on
 * the next paint. startAnimation runs an AnimationTask on a new thread that advances the frame and
 * repaints on the event thread; the task stops once it is no longer the panel's worker.
 */
package app.ui.status;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import app.util.UiScale;

/**
 * The <code>StatusIconPanel</code> class renders the icon for status
 * visualization.
 */
public class StatusIconPanel
		extends JPanel
{
	/**
	 * Number of cached frames. AnimationTask steps through indices 0 to FRAME_COUNT - 1 once per
	 * start. renderFrame treats index 0 and indices from 10 up specially, so with 12 frames only
	 * indices 1 to 9 show interpolated colors.
	 */
	public static final int FRAME_COUNT = 12;

	// ---------------
	// Icon attributes.

	/**
	 * The icon width.
	 */
	private static final int ICON_WIDTH = UiScale.getInstance().scale(360);

	/**
	 * The icon height.
	 */
	private static final int ICON_HEIGHT = UiScale.getInstance().scale(60);

	/**
	 * The error color.
	 */
	private Color errorColor = StatusController.DEFAULT_ERROR_COLOR;

	/**
	 * The visited color.
	 */
	private Color visitedColor = StatusController.DEFAULT_VISITED_COLOR;

	/**
	 * The progress color.
	 */
	private Color progressColor = StatusController.DEFAULT_PROGRESS_COLOR;

	/**
	 * The outline color.
	 */
	private Color outlineColor = StatusController.DEFAULT_OUTLINE_COLOR;

	/**
	 * The text color.
	 */
	private Color textColor = StatusController.DEFAULT_TEXT_COLOR;

	/**
	 * The stroke width.
	 */
	private int strokeWidth = 3;

	/**
	 * The indicator color.
	 */
	private Color indicatorColor = StatusController.DEFAULT_INDICATOR_COLOR;

	/**
	 * The speed.
	 */
	private byte speed = 2;

	/**
	 * The highlightColor.
	 */
	private Color highlightColor = StatusController.DEFAULT_HIGHLIGHT_COLOR;

	/**
	 * The backgroundColor.
	 */
	private Color backgroundColor = StatusController.DEFAULT_BACKGROUND_COLOR;

	// ----------------------
	// Icon runtime variables.

	/**
	 * The icon flipper.
	 */
	private AnimationTask worker;

	/**
	 * The current icon.
	 */
	private int frame;

	/**
	 * The frame images.
	 */
	private BufferedImage[] frames;

	// /////////////////////////
	// StatusIconPanel methods.

	/**
	 * @see #errorColor
	 */
	public void setErrorColor(
		final Color color)
	{
		this.errorColor = color;
		// Clearing the worker makes a running AnimationTask leave its loop at its next check,
		// because it runs only while it is the panel's worker. Dropping the frames makes the next
		// paint re-render all of them with the new color.
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public Color getErrorColor()
	{
		return this.errorColor;
	}

	/**
	 * @see #visitedColor
	 */
	public void setVisitedColor(
		final Color color)
	{
		// Same stop, reset and invalidate sequence as every other setter, since any cached frame
		// still shows the old color.
		this.visitedColor = color;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public Color getVisitedColor()
	{
		return this.visitedColor;
	}

	/**
	 * @see #progressColor
	 */
	public void setProgressColor(
		final Color color)
	{
		this.progressColor = color;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public Color getProgressColor()
	{
		return this.progressColor;
	}

	/**
	 * @see #outlineColor
	 */
	public void setOutlineColor(
		final Color color)
	{
		this.outlineColor = color;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public Color getOutlineColor()
	{
		return this.outlineColor;
	}

	/**
	 * @see #textColor
	 */
	public void setTextColor(
		final Color color)
	{
		this.textColor = color;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public Color getTextColor()
	{
		return this.textColor;
	}

	/**
	 * @see #strokeWidth
	 */
	public void setStrokeWidth(
		final int width)
	{
		// The width is used unscaled when the configurable outlines are stroked, unlike the
		// coordinates, which pass through UiScale.
		this.strokeWidth = width;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public int getStrokeWidth()
	{
		return this.strokeWidth;
	}

	/**
	 * @see #indicatorColor
	 */
	public void setIndicatorColor(
		final Color color)
	{
		this.indicatorColor = color;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public Color getIndicatorColor()
	{
		return this.indicatorColor;
	}

	public void setSpeed(
		final byte speed)
	{
		// AnimationTask reads speed once when it starts. A speed of 0 gives 25 ms per frame, 1
		// gives 50, 3 gives 150 and 4 gives 200. Any other value, including the default 2, gives
		// 100 ms, so one 12-frame pass at the default takes about 1.2 seconds plus painting time.
		this.speed = speed;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public byte getSpeed()
	{
		return this.speed;
	}

	/**
	 * @see #highlightColor
	 */
	public void setHighlightColor(
		final Color color)
	{
		this.highlightColor = color;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public Color getHighlightColor()
	{
		return this.highlightColor;
	}

	/**
	 * @see #backgroundColor
	 */
	public void setBackgroundColor(
		final Color color)
	{
		this.backgroundColor = color;
		setWorker(null);
		setFrame(0);
		setFrames(null);
		repaint();
	}

	public Color getBackgroundColor()
	{
		return this.backgroundColor;
	}

	/**
	 * @see #worker
	 */
	protected void setWorker(
		final AnimationTask worker)
	{
		// AnimationTask compares this field with itself on every loop turn, so replacing or
		// clearing it is what ends a running animation.
		this.worker = worker;
	}

	protected AnimationTask getWorker()
	{
		return this.worker;
	}

	/**
	 * @see #frame
	 */
	protected void setFrame(
		final int frame)
	{
		// No bounds check here; paint indexes the frames array with this value, so it must stay
		// between 0 and FRAME_COUNT - 1.
		this.frame = frame;
	}

	protected int getFrame()
	{
		return this.frame;
	}

	/**
	 * @see #frames
	 */
	protected void setFrames(
		final BufferedImage[] frames)
	{
		this.frames = frames;
	}

	protected BufferedImage[] getFrames()
	{
		// Lazy cache: after a setter cleared it, the first caller, normally paint on the event
		// thread, pays for rendering every frame.
		if (this.frames == null)
		{
			setFrames(createFrames());
		}

		return this.frames;
	}

	/**
	 * Creates all the frames.
	 */
	protected BufferedImage[] createFrames()
	{
		// Each frame is rendered from scratch into its own image, so building the cache costs
		// FRAME_COUNT full renders.
		final BufferedImage[] frames = new BufferedImage[FRAME_COUNT];

		for (int i = 0; i < frames.length; i++)
		{
			frames[i] = renderFrame(i);
		}

		return frames;
	}

	/**
	 * Renders an icon.
	 */
	protected BufferedImage renderFrame(
		final int index)
	{
		// Settings are read once into locals so every shape in one frame uses the same values;
		// only the background is read later through its getter.
		final Color errorColor = getErrorColor();
		final Color visitedColor = getVisitedColor();
		final Color progressColor = getProgressColor();
		final Color outlineColor = getOutlineColor();
		final Color textColor = getTextColor();
		final int strokeWidth = getStrokeWidth();
		final Color indicatorColor = getIndicatorColor();
		// An INT_RGB image has no alpha and starts black, hence the background fill below.
		final BufferedImage image = new BufferedImage(ICON_WIDTH, ICON_HEIGHT,
				BufferedImage.TYPE_INT_RGB);
		final Graphics2D g2d = (Graphics2D) image.getGraphics();
		// Fractional metrics and antialiasing smooth the curved outlines and the small labels.
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Clear:
		{
			g2d.setColor(getBackgroundColor());
			g2d.fillRect(0, 0, ICON_WIDTH, ICON_HEIGHT);
		}
		// Start node:
		{
			g2d.setColor(visitedColor);
			// All coordinates are design units on a 360 by 60 canvas passed through UiScale, the
			// same units used for ICON_WIDTH and ICON_HEIGHT, so the drawing fills the scaled
			// image.
			g2d.fillOval(UiScale.getInstance().scale(10), UiScale.getInstance().scale(20), UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(outlineColor);
			g2d.setStroke(new BasicStroke(strokeWidth,
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.drawOval(UiScale.getInstance().scale(10), UiScale.getInstance().scale(20), UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
		}
		// Start arrow:
		{
			final GeneralPath arrow = new GeneralPath();
			// Shaft and head are separate subpaths. Filling colors only the closed triangle head,
			// while drawing outlines both the shaft and the head.
			arrow.moveTo(UiScale.getInstance().scale(30), UiScale.getInstance().scale(30));
			arrow.lineTo(UiScale.getInstance().scale(48), UiScale.getInstance().scale(30));
			arrow.moveTo(UiScale.getInstance().scale(48), UiScale.getInstance().scale(25));
			arrow.lineTo(UiScale.getInstance().scale(48), UiScale.getInstance().scale(35));
			arrow.lineTo(UiScale.getInstance().scale(59), UiScale.getInstance().scale(30));
			arrow.lineTo(UiScale.getInstance().scale(48), UiScale.getInstance().scale(25));
			g2d.setColor(visitedColor);
			g2d.fill(arrow);
			g2d.setColor(outlineColor);
			g2d.setStroke(new BasicStroke(strokeWidth,
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.draw(arrow);
		}
		// "Visited" state node:
		{
			g2d.setColor(visitedColor);
			g2d.fillRoundRect(UiScale.getInstance().scale(60), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(outlineColor);
			g2d.setStroke(new BasicStroke(strokeWidth,
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.drawRoundRect(UiScale.getInstance().scale(60), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(textColor);
			g2d.setFont(new Font("Dialog", Font.PLAIN, UiScale.getInstance().scale(11)));
			g2d.drawString("Visited", UiScale.getInstance().scale(72), UiScale.getInstance().scale(34));
		}
		// "Visited > Error" arrow:
		{
			final GeneralPath arrow = new GeneralPath();
			arrow.moveTo(UiScale.getInstance().scale(120), UiScale.getInstance().scale(30));
			arrow.lineTo(UiScale.getInstance().scale(138), UiScale.getInstance().scale(30));
			arrow.moveTo(UiScale.getInstance().scale(138), UiScale.getInstance().scale(25));
			arrow.lineTo(UiScale.getInstance().scale(138), UiScale.getInstance().scale(35));
			arrow.lineTo(UiScale.getInstance().scale(149), UiScale.getInstance().scale(30));
			arrow.lineTo(UiScale.getInstance().scale(138), UiScale.getInstance().scale(25));
			g2d.setColor(visitedColor);
			g2d.fill(arrow);
			g2d.setColor(outlineColor);
			g2d.setStroke(new BasicStroke(strokeWidth,
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.draw(arrow);
		}
		// "Error" state node:
		{
			g2d.setColor(errorColor);
			g2d.fillRoundRect(UiScale.getInstance().scale(150), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(outlineColor);
			g2d.setStroke(new BasicStroke(strokeWidth,
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.drawRoundRect(UiScale.getInstance().scale(150), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(textColor);
			g2d.setFont(new Font("Dialog", Font.PLAIN, UiScale.getInstance().scale(11)));
			g2d.drawString("Error", UiScale.getInstance().scale(166), UiScale.getInstance().scale(34));
		}
		// "Error > Active" arrow:
		{
			final GeneralPath arrow = new GeneralPath();
			arrow.moveTo(UiScale.getInstance().scale(210), UiScale.getInstance().scale(30));
			arrow.lineTo(UiScale.getInstance().scale(228), UiScale.getInstance().scale(30));
			arrow.moveTo(UiScale.getInstance().scale(228), UiScale.getInstance().scale(26));
			arrow.lineTo(UiScale.getInstance().scale(228), UiScale.getInstance().scale(34));
			arrow.lineTo(UiScale.getInstance().scale(239), UiScale.getInstance().scale(30));
			arrow.lineTo(UiScale.getInstance().scale(228), UiScale.getInstance().scale(26));
			// This arrow, the Active > Progress arrow and the Progress node ignore the configured
			// colors and stroke width and always use fixed colors.
			g2d.setColor(Color.BLACK);
			g2d.fill(arrow);
			g2d.setColor(Color.BLACK);
			g2d.setStroke(new BasicStroke(UiScale.getInstance().scale(1),
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.draw(arrow);
		}
		// Draw the active state node:
		//
		// Draws the "Active" status node. This is what shows the progress
		// of the icon.
		//
		// From frame 10 on no progression is shown anymore since the
		// finishing state has been reached.
		if (index == 0)
		{
			// Frame 0, which is also the resting frame after an animation, uses a fixed fill with
			// black outline and text instead of any configured color.
			g2d.setColor(new Color(238, 245, 122));
			g2d.fillRoundRect(UiScale.getInstance().scale(240), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(Color.BLACK);
			g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND));
			g2d.drawRoundRect(UiScale.getInstance().scale(240), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(Color.BLACK);
			g2d.setFont(new Font("Dialog", Font.PLAIN, UiScale.getInstance().scale(11)));
			g2d.drawString("Active", UiScale.getInstance().scale(254), UiScale.getInstance().scale(34));
		}
		else if (index >= 10)
		{
			// The finish state is reached, so the node is drawn like a
			// visited node.
			g2d.setColor(visitedColor);
			// Frames 10 and 11 show the active node in the configured visited style, marking the
			// end of the run.
			g2d.fillRoundRect(UiScale.getInstance().scale(240), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(outlineColor);
			g2d.setStroke(new BasicStroke(strokeWidth,
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.drawRoundRect(UiScale.getInstance().scale(240), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(textColor);
			g2d.setFont(new Font("Dialog", Font.PLAIN, UiScale.getInstance().scale(11)));
			g2d.drawString("Active", UiScale.getInstance().scale(254), UiScale.getInstance().scale(34));
		}
		else
		{
			// Calculate an intermediary color for this state.
			final int r = progressColor.getRed();
			final int g = progressColor.getGreen();
			final int b = progressColor.getBlue();
			// Each delta is one tenth of the gap between the progress and visited components, and
			// a frame subtracts index + 1 tenths of it, so the fill reaches the visited color at
			// index 9. With progress red 200 and visited red 100 the delta is 10, so index 1 gives
			// 180, index 5 gives 140 and index 9 gives 100. The int cast truncates fractions
			// toward zero.
			final float di = (r - visitedColor.getRed()) / 10.0f;
			final float dj = (g - visitedColor.getGreen()) / 10.0f;
			final float dk = (b - visitedColor.getBlue()) / 10.0f;
			int ri = (int) (r - (di * (index + 1)));
			int gj = (int) (g - (dj * (index + 1)));
			int bk = (int) (b - (dk * (index + 1)));

			if (ri > 255)
			{
				ri = ri - 255;
			}
			else if (ri < 0)
			{
				ri = 255 + ri;
			}

			if (gj > 255)
			{
				gj = gj - 255;
			}
			else if (gj < 0)
			{
				gj = 255 + gj;
			}

			if (bk > 255)
			{
				bk = bk - 255;
			}
			else if (bk < 0)
			{
				bk = 255 + bk;
			}

			// The interpolated fill gets a black one-unit outline, but the label uses the
			// configured text color.
			g2d.setColor(new Color(ri, gj, bk));
			g2d.fillRoundRect(UiScale.getInstance().scale(240), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));

			// Draw the region:
			g2d.setColor(Color.BLACK);
			g2d.setStroke(new BasicStroke(UiScale.getInstance().scale(1), BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND));
			g2d.drawRoundRect(UiScale.getInstance().scale(240), UiScale.getInstance().scale(10), UiScale.getInstance().scale(60), UiScale.getInstance().scale(40),
					UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(textColor);
			g2d.setFont(new Font("Dialog", Font.PLAIN, UiScale.getInstance().scale(11)));
			g2d.drawString("Active", UiScale.getInstance().scale(254), UiScale.getInstance().scale(34));
		}

		// "Active > Progress" arrow:
		{
			final GeneralPath arrow = new GeneralPath();
			arrow.moveTo(UiScale.getInstance().scale(300), UiScale.getInstance().scale(30));
			arrow.lineTo(UiScale.getInstance().scale(318), UiScale.getInstance().scale(30));
			arrow.moveTo(UiScale.getInstance().scale(318), UiScale.getInstance().scale(26));
			arrow.lineTo(UiScale.getInstance().scale(318), UiScale.getInstance().scale(34));
			arrow.lineTo(UiScale.getInstance().scale(329), UiScale.getInstance().scale(30));
			arrow.lineTo(UiScale.getInstance().scale(318), UiScale.getInstance().scale(26));
			g2d.setColor(Color.BLACK);
			g2d.fill(arrow);
			g2d.setColor(Color.BLACK);
			g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND));
			g2d.draw(arrow);
		}
		// "Progress" state node:
		{
			// The Progress node keeps a fixed fill and black outline on every frame, unaffected by
			// any setter.
			g2d.setColor(new Color(245, 122, 122));
			g2d.fillOval(UiScale.getInstance().scale(330), UiScale.getInstance().scale(20), UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
			g2d.setColor(Color.BLACK);
			g2d.setStroke(new BasicStroke(UiScale.getInstance().scale(3), BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND));
			g2d.drawOval(UiScale.getInstance().scale(330), UiScale.getInstance().scale(20), UiScale.getInstance().scale(20), UiScale.getInstance().scale(20));
		}
		// draw the indicator ball
		{
			// Drawn last so the indicator sits on top of the Error > Active arrow shaft, between
			// design x 215 and 225.
			g2d.setColor(indicatorColor);
			g2d.fillOval(UiScale.getInstance().scale(215), UiScale.getInstance().scale(25), UiScale.getInstance().scale(10), UiScale.getInstance().scale(10));
		}
		return image;
	}

	// ////////////////////
	// JPanel methods.

	@Override
	public Dimension getPreferredSize()
	{
		// Matches the rendered image size exactly, so the whole frame is visible when the panel
		// gets its preferred size.
		return new Dimension(ICON_WIDTH, ICON_HEIGHT);
	}

	@Override
	public void paint(
		final Graphics g)
	{
		// The panel background, border and children are painted first, then the current cached
		// frame is drawn over them at the top-left corner. getFrames rebuilds the cache here if a
		// setter cleared it.
		super.paint(g);
		final int frame = getFrame();
		g.drawImage(getFrames()[frame], 0, 0, this);
	}

	// //////////////////////
	// StatusIconPanel API.

	public void startAnimation()
	{
		// The new task becomes the worker before its thread starts, so its first loop check
		// passes. An earlier task then stops at its next check, because it is no longer the
		// worker.
		final AnimationTask worker = new AnimationTask(this);
		setWorker(worker);
		new Thread(worker).start();
	}
}
