/*
 * Draws a step indicator: numbered page circles joined by connectors, up to six per row, with an
 * optional back control on the left and a "Next Activity" control on the right. Pages up to
 * completedCount get filled dots, the selected page a blue ring, marked pages a red ring, and the
 * first uncompleted page a "Current" label. Painting works in unscaled units on a Graphics scaled
 * by UiScale. Each pass stores hit rectangles in component pixels for the hover and click
 * listeners, so hit areas exist only after a paint.
 */
package app.pager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.icon.SvgIconUtils;
import v.ahz.ConnectorFilledIcon;
import v.ahz.ConnectorIcon;
import v.ahz.FirstDotIcon;
import v.ahz.FirstDotSelectedIcon;
import v.ahz.LastDotIcon;
import v.ahz.LastDotSelectedIcon;
import v.ahz.MiddleDotIcon;
import v.ahz.MiddleDotSelectedIcon;
import app.graphics.GraphicsSaver;
import app.util.UiScale;

public class Paginator extends JComponent {
	public static final String NEXT_ACTION = "next", BACK_ACTION = "back";
	
	private static final Color BLUE = Color.decode("#3F8ACD");
	private static final Color RED = Color.decode("#FF6666");
	private static final Color GRAY = Color.decode("#D6D6D6");
	private static final Color GREEN = Color.decode("#6EB345");

	private int pageCount;
	/**
	 * Holds one rectangle per page in component pixels. It is null until the next paint allocates
	 * it for the current page count.
	 */
	Rectangle[] pageBounds = null;
	private int completedCount, selectedPage = 1;
	/**
	 * Only nextIcon has a default; backIcon is set only by setBackLabel.
	 */
	private Icon backIcon, nextIcon = SvgIconUtils.getCachedIcon18();
	Rectangle backBounds, nextBounds;
	private String backLabel, nextLabel;
	private Collection<Integer> markedPages;

	public Paginator() {
		setCompletedCount(0);

		setOpaque(false);
		setFont(UIManager.getFont("Label.font").deriveFont(18f));

		addMouseMotionListener(new HoverCursorListener(this));
		addMouseListener(new ClickListener(this));

		setToolTipText(""); 		// Hook tooltips. 
	}
	
	@Override
	public String getToolTipText(MouseEvent e) {
		// A tooltip, showing nextLabel, appears only over the next icon; returning null elsewhere
		// shows none.
		if (nextBounds != null && nextBounds.contains(e.getPoint())) {
			return nextLabel;
		}
				
		return null;
	}

	public void setSelectedPage(int selectedPage) {
		this.selectedPage = selectedPage;

		repaint();
	}

	public void setCompletedCount(int completedCount) {
		this.completedCount = completedCount;

		repaint();
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		pageBounds = null;

		repaint();
	}

	/**
	 * The result is in unscaled units: 42 for up to four pages, 27 for more.
	 */
	public int getCircleSize() {
		if (pageCount <= 4)
			return 42;
		else
			return 27;
	}
	
	public int getBackLabelWidth() {
		if (backLabel == null) 
			return 0;
		
		// The column is as wide as the 12-point label or the icon, whichever is wider. If
		// measuring throws, 75 is used.
		try {
			FontMetrics fm = getFontMetrics(getFont().deriveFont(12f));
			return Math.max(fm.stringWidth(backLabel), backIcon.getIconWidth());
		}
		catch(Exception x) {
		}

		return 75;
	}
	
	public int getNextLabelWidth() {
		if (nextLabel == null) 
			return 0;
		
		// This measures the fixed text "Next Activity" that paint draws; nextLabel only turns the
		// column on and serves as the tooltip.
		try {
			FontMetrics fm = getFontMetrics(getFont().deriveFont(12f));
			return Math.max(fm.stringWidth("Next Activity"), nextIcon.getIconWidth());
		}
		catch(Exception x) {
		}

		return 75;
	}

	@Override
	public Dimension getPreferredSize() {
		Insets insets = getInsets();
		UiScale scale = UiScale.getInstance();

		int circleSize = getCircleSize();
		
		// All terms are summed in unscaled units and scaled once at the end, so the insets are
		// unscaled first.
		int w = scale.unscale(insets.left + insets.right);
		int h = scale.unscale(insets.top + insets.bottom);

		int backLabelWidth = getBackLabelWidth();
		int nextLabelWidth = getNextLabelWidth();
		
		if (backLabelWidth > 0) 
			w += backLabelWidth + 20;
		
		if (nextLabelWidth > 0)
			w += nextLabelWidth + 20;
		
		// Each row alternates circles and connectors, each one circle wide. Three pages at 42 give
		// 42 × 5 = 210; eight pages at 27 are capped at six per row, giving 27 × 11 = 297.
		w += circleSize * (Math.min(this.pageCount, 6) * 2 - 1);
		
		// Rows stack by circle height: eight pages give ceil(8/6) = 2 rows of 27, or 54. The extra
		// 15 leaves room for the text under the circles.
		if (pageCount > 6) 
			h += Math.ceil(pageCount / 6f) * getCircleSize();
		else
			h += 42;
		
		h += 15;

		return UiScale.getInstance().scale(new Dimension(w, h));
	}
	
	@Override
	public Dimension getMinimumSize() {
		// Matches the preferred size so layouts can't shrink the indicator below what paint draws.
		return getPreferredSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Painting goes to a copy so the scale and the colours and fonts set here don't reach the
		// caller's Graphics. The copy is disposed even if painting throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			GraphicsSaver cache = new GraphicsSaver(g2);

			UiScale scale = UiScale.getInstance();
			Insets insets = getInsets();

			int tx = insets.left;
			int ty = insets.top;
			
			if (scale.isScaled()) {
				float factor = scale.getScaleFactor();
				g2.scale(factor, factor);
				
				// Once g2 is scaled, offsets count in unscaled units, so the insets are converted
				// back.
				tx = scale.unscale(tx);
				ty = scale.unscale(ty);
			}

			if (pageBounds == null)
				pageBounds = new Rectangle[pageCount];

			int circleSize = getCircleSize();

			if (backLabel != null) {
				int backLabelWidth = getBackLabelWidth();
				
				int imageWidth = backIcon.getIconWidth();
				int imageHeight = backIcon.getIconHeight();

				// The icon is centred in the label column and in the 42-unit top band, and the
				// text sits just below that band. The hit rectangle is scaled back because the
				// listeners test raw mouse points.
				int x = tx + (backLabelWidth - imageWidth) / 2;
				int y = ty + (42 - imageHeight) / 2;

				backIcon.paintIcon(this, g2, x, y);
				
				backBounds = scale.scaleBounds(new Rectangle(x, y, backIcon.getIconWidth(), backIcon.getIconHeight()));

				g2.setColor(Color.BLACK);
				g2.setFont(getFont().deriveFont(12f));
				FontMetrics fm = g2.getFontMetrics();
				
				String label = backLabel;
				g2.drawString(label, tx + (backLabelWidth - fm.stringWidth(label)) / 2, ty + 42 + fm.getAscent());
				
				tx += backLabelWidth + 20;
			}

			int x = tx, y = 0;
			
			// A single row is centred in the 42 band: five pages at 27 give y = ty + 7. Larger
			// counts start at the top.
			if (pageCount <= 6)
				y = ty + (42 - circleSize) / 2;
			else
				y = ty;

			boolean done = false;
			for (int i = 0; i < pageCount; i++) {
				int page = i + 1;
				boolean completed = page <= completedCount;

				// Every sixth page starts a new row at the left, one circle height lower, plus 15
				// more if the row above carried the "Current" label.
				if (i % 6 == 0 && i > 0) {
					if (done)
						y += 15;
					
					y += circleSize;
					
					x = tx;
					done = false;
				}

				// A lone page is 42 wide, so the inner green dot fits exactly: 7.5 + 27 + 7.5 =
				// 42.
				if (pageCount == 1) {
					if (completed) {
						g2.setPaint(GREEN);
						g2.fill(new Ellipse2D.Double(x, y, circleSize, circleSize));

						g2.setPaint(Color.WHITE);
						g2.fill(new Ellipse2D.Double(x + 4, y + 4, circleSize - 8, circleSize - 8));

						g2.setPaint(GREEN);
						g2.fill(new Ellipse2D.Double(x + 7.5, y + 7.5, 27, 27));
					}
					else {
						Area outer = new Area(new Ellipse2D.Double(x, y, circleSize, circleSize));
						Area inner = new Area(new Ellipse2D.Double(x + 4, y + 4, circleSize - 8, circleSize - 8));
						outer.subtract(inner);

						g2.setPaint(GRAY);
						g2.fill(outer);
					}
				}
				else {
					ResizableIcon dot = null;

					// The end pages use the first and last dot shapes and the others the middle
					// one, each in its filled form once completed.
					if (completed) {
						if (i == 0)
							dot = new FirstDotSelectedIcon();
						else if (i == pageCount - 1)
							dot = new LastDotSelectedIcon();
						else
							dot = new MiddleDotSelectedIcon();
					}
					else {
						if (i == 0)
							dot = new FirstDotIcon();
						else if (i == pageCount - 1)
							dot = new LastDotIcon();
						else
							dot = new MiddleDotIcon();
					}

					SvgIconUtils.applyDimension(dot, circleSize, circleSize);
					dot.paintIcon(this, g2, x, y);
				}
				
				// The blue selection ring takes precedence over the red mark. Each ring is the
				// outer tenth of the circle.
				if (page == selectedPage) {
					g2.setColor(BLUE);
					
					Area outer = new Area();
					outer.add(new Area(new Ellipse2D.Double(x, y, circleSize, circleSize)));
					outer.subtract(new Area(new Ellipse2D.Double(x + circleSize * 0.1f, y + circleSize * 0.1f, circleSize * 0.8f, circleSize * 0.8f)));
					g2.fill(outer);
				}
				else if (markedPages.contains(page)) {
					g2.setColor(RED);
					
					Area outer = new Area();
					outer.add(new Area(new Ellipse2D.Double(x, y, circleSize, circleSize)));
					outer.subtract(new Area(new Ellipse2D.Double(x + circleSize * 0.1f, y + circleSize * 0.1f, circleSize * 0.8f, circleSize * 0.8f)));
					g2.fill(outer);
				}

				pageBounds[i] = scale.scaleBounds(new Rectangle(x, y, circleSize, circleSize));

				g2.setColor(completed ? Color.WHITE : Color.decode("#A3A3A3"));
				String label = String.valueOf(i + 1);

				// Numbers are 40% of the circle size, for example 16.8 at 42, centred in the
				// circle; they are white on completed dots and gray otherwise.
				g2.setFont(getFont().deriveFont(circleSize * 0.4f));
				FontMetrics fm = g2.getFontMetrics();
				g2.drawString(label, x + (circleSize - fm.stringWidth(label)) / 2, y + (circleSize - fm.getHeight()) / 2
						+ fm.getAscent());

				// The page right after the completed ones is current: a completedCount of 2 labels
				// page 3. Once every page is complete, no page gets the label.
				if (page == completedCount + 1) {
					g2.setColor(Color.BLACK);
					g2.setFont(getFont().deriveFont(12f));
					fm = g2.getFontMetrics();
					
					String lbl = "Current";
					g2.drawString(lbl, x + (circleSize - fm.stringWidth(lbl)) / 2, y + circleSize + fm.getAscent());

					done = true;
				}

				x += circleSize;

				// A connector follows every page but the last, and it is filled when that page is
				// completed.
				if (i < pageCount - 1) {
					ResizableIcon arrow = completed ? new ConnectorFilledIcon() : new ConnectorIcon();
					SvgIconUtils.applyDimension(arrow, circleSize, circleSize);
					arrow.paintIcon(this, g2, x, y);

					x += circleSize;
				}
			}

			if (nextLabel != null) {
				int nextLabelWidth = getNextLabelWidth();
				// The next column is right-aligned against the right inset, converted to unscaled
				// units to match g2.
				x = scale.unscale(getWidth() - insets.right) - nextLabelWidth;

				int imageWidth = nextIcon.getIconWidth();
				int imageHeight = nextIcon.getIconHeight();

				int imx = x + (nextLabelWidth - imageWidth) / 2;
				int imy = ty + (42 - imageHeight) / 2;

				nextIcon.paintIcon(this, g2, imx, imy);

				nextBounds = scale.scaleBounds(new Rectangle(imx, imy, nextIcon.getIconWidth(), nextIcon.getIconHeight()));

				g2.setColor(Color.BLACK);
				g2.setFont(getFont().deriveFont(12f));
				FontMetrics metrics = g2.getFontMetrics();

				g2.drawString("Next Activity", x + (nextLabelWidth - metrics.stringWidth("Next Activity")) / 2,
						ty + 42 + metrics.getAscent());
			}
			
			cache.restore();
		}
		finally {
			g2.dispose();
		}
	}

	public void addActionListener(ActionListener listener) {
		listenerList.add(ActionListener.class, listener);
	}

	protected void fireActionPerformed(ActionEvent action) {
		Object[] listeners = listenerList.getListenerList();
		// The list stores class and listener pairs; walking it backward notifies the most recently
		// added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class)
				((ActionListener) listeners[i + 1]).actionPerformed(action);
		}
	}
	
	public void setNextLabel(String nextLabel) {
		this.nextLabel = nextLabel;
		
		// Revalidates because a label adds a column to the preferred width.
		revalidate();
	}

	public void setMarkedPages(Collection<Integer> markedPages) {
		// The collection is kept as given and queried on each paint for every page that is not
		// selected.
		this.markedPages = markedPages;
		
		revalidate();
	}

	public void setBackLabel(String backLabel, Icon backICon) {
		// While a back label is set, paint and getBackLabelWidth both use this icon.
		this.backLabel = backLabel;
		this.backIcon = backICon;
	}
}
