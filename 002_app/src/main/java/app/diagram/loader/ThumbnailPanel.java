/*
 * Swing component that paints the current page's thumbnail inside the area left after its insets.
 * Each paint makes sure an IconLoader exists for the current page; the loader fetches and caches
 * the icon through this panel. Every PageHost method is forwarded unchanged to the
 * ThumbnailSource, which owns the icon cache, scheduling and refresh. Changing the page drops the
 * loader, so the next paint builds one for the new page.
 */
package app.diagram.loader;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

import app.ui.BaseComponent;

public class ThumbnailPanel extends BaseComponent implements PageHost
{

	private final ThumbnailSource		source;

	/**
	 * Stays -1 until setPage is called. IconLoader returns no icon for pages of 0 or below, so
	 * nothing is drawn before then.
	 */
	private int							currentPage	= -1;
	/**
	 * Null means the next paint must create a loader for currentPage.
	 */
	private IconLoader					loader		= null;

	public ThumbnailPanel(ThumbnailSource source)
	{
		super();

		this.source = source;
	}

	public void setPage(int page)
	{
		// Setting the page it already shows keeps the existing loader, so no new IconLoader is
		// built.
		if (page != currentPage)
		{
			currentPage = page;

			resetLoader();
		}
	}

	private void resetLoader()
	{
		loader = null;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// This must run first, because drawIcon uses the loader without checking it for null.
		ensureLoader();

		drawIcon(g);
	}

	private void drawIcon(Graphics g)
	{
		final int contentWidth = getContentWidth();
		final int contentHeight = getContentHeight();
		// When the insets are at least as large as the component, the content size is zero or
		// negative and nothing is drawn.
		if (contentWidth > 0 && contentHeight > 0)
		{
			final Icon icon = loader.getIcon();
			if (icon != null)
			{
				final int width = icon.getIconWidth();
				final int height = icon.getIconHeight();
				final double ratioWidth = (double) width / (double) contentWidth;
				final double ratioHeight = (double) height / (double) contentHeight;
				// Uses the larger of the two ratios. When that is at most 1 the icon is drawn at
				// its own size.
				final double ratio = fitRatio(ratioWidth, ratioHeight);
				// A 400x200 icon in a 200x200 area gives ratios 2.0 and 1.0, so the ratio is 2.0
				// and the icon is scaled. A 100x50 icon gives 0.5 and is centered.
				if (ratio <= 1d)
				{
					drawCentered(g, contentWidth, contentHeight, icon, width, height);
				}
				else
				{
					// Scaling needs Graphics2D; with plain Graphics an oversized icon is not
					// drawn.
					if (g instanceof Graphics2D)
					{
						drawScaled(contentWidth, contentHeight, icon, width, height, ratio, (Graphics2D) g, ratioWidth, ratioHeight);
					}
				}
			}
		}
	}

	private void drawCentered(Graphics g, final int contentWidth, final int contentHeight, final Icon icon, final int width, final int height)
	{
		// Uses integer halves. With left inset 5, content width 200 and icon width 100, dx = 5 +
		// 100 - 50 = 55.
		final int dx = getLeftInset() + contentWidth / 2 - width / 2;
		final int dy = getTopInset() + contentHeight / 2 - height / 2;

		icon.paintIcon(this, g, dx, dy);
	}

	private int getLeftInset()
	{
		final Insets insets = getInsets();
		return insets.left;
	}

	private int getTopInset()
	{
		final Insets insets = getInsets();
		return insets.top;
	}

	private int getContentWidth()
	{
		return getWidth() - getHorizontalInsets();
	}

	private int getHorizontalInsets()
	{
		final Insets insets = getInsets();
		return insets.left + insets.right;
	}

	private int getContentHeight()
	{
		return getHeight() - getVerticalInsets();
	}

	private int getVerticalInsets()
	{
		final Insets insets = getInsets();
		return insets.top + insets.bottom;
	}

	private void drawScaled(int contentWidth, int contentHeight, Icon icon, int width, int height, double ratio, Graphics2D g, final double ratioWidth, final double ratioHeight)
	{
		// Restoring the saved transform in finally keeps the scale from reaching anything painted
		// later with the same Graphics, even if paintIcon throws.
		final AffineTransform transformStored = g.getTransform();
		try
		{
			drawScaledIcon(contentWidth, contentHeight, icon, width, height, ratio, g, ratioWidth, ratioHeight);
		}
		finally
		{
			g.setTransform(transformStored);
		}
	}

	private void drawScaledIcon(int contentWidth, int contentHeight, Icon icon, int width, int height, double ratio, Graphics2D g, final double ratioWidth, final double ratioHeight)
	{
		// scale down to fit the content area, with a small margin
		final double scale = 1d / ratio * .99d;
		// With ratio 2.0 the scale is 0.5 × 0.99 = 0.495, so a 400x200 icon is drawn at about
		// 198x99.
		g.scale(scale, scale);
		icon.paintIcon(this, g, getLeftInset(), getTopInset());
	}

	private static double fitRatio(double ratioWidth, double ratioHeight)
	{
		double ratio;
		// On a tie the width ratio is chosen; both values are equal then.
		if (ratioWidth >= ratioHeight)
		{
			ratio = ratioWidth;
		}
		else
		{
			ratio = ratioHeight;
		}

		return ratio;
	}

	private void ensureLoader()
	{
		if (loader == null)
		{
			loader = new IconLoader(this, currentPage);
		}
	}

	/**
	 * This and the following PageHost methods pass straight through to the source, which holds the
	 * state.
	 */
	@Override
	public void invokeLater(Runnable task)
	{
		source.invokeLater(task);
	}

	@Override
	public int getPageCount()
	{
		return source.getPageCount();
	}

	@Override
	public void refreshPage(int i)
	{
		source.refreshPage(i);
	}

	@Override
	public void putIcon(int page, Icon recent)
	{
		source.putIcon(page, recent);
	}

	@Override
	public Icon getIcon(int page)
	{
		return source.getIcon(page);
	}

}
