/*
 * Draws one category's group of cards and paints the category name over the panel's top-left
 * border area. The cards wrap to the scroll pane's visible width. paintComponent compares this
 * panel's position with the viewport's: while the panel's top is still in view, the name runs
 * horizontally. Once that top is scrolled past, the name is drawn rotated up the left side, kept
 * just below the viewport's top.
 */
package app.export;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import app.layout.BorderFactory2;
import app.graphics.GraphicsSaver;
import app.util.UiScale;
import app.checktree.WrapLayout;

/**
 * A layered panel to show the category name on left side.
 */
public class CategoryPanel extends JPanel {
	private String category;
	final JScrollPane scrollPane;
	
	/**
	 * Constructor with a category name.
	 * @param category the name of the category
	 * @param scrollPane the scroll pane whose viewport is tracked
	 */
	public CategoryPanel(String category, JScrollPane scrollPane) {
		WrapLayout layout = new WrapLayout();
		// Wrapping follows the scroll pane's visible width rather than this panel's own width.
		layout.setWidthSource(new ViewportWidthSource(this));
		layout.setAlignOnBaseline(true);
		
		super.setLayout(layout);
		
		this.category = category;
		this.scrollPane = scrollPane;
		
		super.setFont(UIManager.getFont("Label.font")); //$NON-NLS-1$
		// The label height is the font height plus a scaled 10 pixels; the first two border insets
		// reserve that space for the horizontal and vertical name.
		int labelHeight = getFontMetrics(getFont()).getHeight() + UiScale.getInstance().scale(10);
		
		super.setBorder(BorderFactory2.emptyBorder(
				labelHeight,
				labelHeight, 5, 5));
	}
	
	public String getCategory() {
		return category;
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		GraphicsSaver saver = new GraphicsSaver(g);
		
		FontMetrics metrics = g.getFontMetrics();
		int offset = UiScale.getInstance().scale(5);
		
		Point viewPosition = scrollPane.getViewport().getViewPosition();
		Dimension viewSize = scrollPane.getViewport().getViewSize();
		Rectangle viewRect = new Rectangle(viewPosition, viewSize);
		
		Rectangle horRect = new Rectangle(getX() + offset, getY() + offset,
				Math.min(metrics.stringWidth(category), getWidth() - offset),
				metrics.getHeight() - metrics.getDescent());
		Rectangle verRect = new Rectangle(getX() + offset, getY() + offset + metrics.getHeight(),
				metrics.getHeight(), getHeight());
		
		// Example at offset 5, font height 16, descent 4 and getY 200: the name's box ends at 205
		// + 12 = 217, so a view top of 210 draws it horizontally, while 300 falls to the vertical
		// case.
		if (viewRect.y < horRect.y + horRect.height) {
			g.setColor(Color.gray);
			g.drawLine(
					offset, offset + metrics.getAscent() + 1,
					offset + metrics.stringWidth(category),
					offset + metrics.getAscent() + 1);
			g.setColor(getForeground());
			g.drawString(category, offset, offset + metrics.getAscent());
		} else if (verRect.intersects(viewRect) && g instanceof Graphics2D) {
			// Draw vertical name
			
			Graphics2D g2d = (Graphics2D)g;
			int offsetX = offset;
			// With the view top at 300 and getY 200, the baseline starts 105 pixels down plus the
			// text width. Rotating by -90 degrees runs the text upward, so its end sits 5 pixels
			// below the viewport's top.
			int offsetY = offset + viewRect.y - getY()
				+ metrics.stringWidth(category);
			g2d.translate(offsetX, offsetY);
			g2d.rotate(Math.toRadians(-90));
			try {
				g.setColor(Color.gray);
				g.drawLine(
						0, metrics.getAscent() + 1,
						metrics.stringWidth(category),
						metrics.getAscent() + 1);
				g.setColor(getForeground());
				g.drawString(category, 0, metrics.getAscent());
			} finally {
				// The rotation and then the translation are undone in reverse order, inside
				// finally, so the transform returns to its prior state even if drawing throws.
				g2d.rotate(Math.toRadians(90));
				g2d.translate(-offsetX, -offsetY);
			}
		}

		saver.restore();
	}	
}
