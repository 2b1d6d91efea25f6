/*
 * Paints a flat button with an optional icon followed by optional text, in a look chosen by its
 * selected, pressed and hovered flags. ButtonMouseListener sets the mouse flags and calls the
 * press, release and click hooks that subclasses override, while select and deselect set the
 * selection. One layout routine both paints the content and measures the preferred size.
 */
package app.priromex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.util.UiScale;
import app.ui.BaseComponent;

public class HighlightButton extends BaseComponent implements Scalable {

	protected final ScaleHelper<HighlightButton> scaler = new ButtonScaler(this, this);
	/**
	 * Unscaled form of the look-and-feel label font; every scaled font is derived from it.
	 */
	final Font labelFont;
	boolean hovered = false;
	private boolean selected = false;
	boolean pressed = false;
	private Icon icon;
	private Integer iconWidth;
	private Integer iconHeight;
	private String text;

	
	public static final Color SELECTED_COLOR = new Color(0xb2, 0xc1, 0xcf);
	
	public static final int BORDER_WIDTH = UiScale.getInstance().scale(2);
	public static final Stroke BORDER_STROKE = new BasicStroke(BORDER_WIDTH);
	public static final Color BORDER_COLOR = new Color(0x7e, 0xb4, 0xea);
	public static final GradientPaint HOVER_PAINT = 
		new GradientPaint(
			0f, 0f, new Color(0xda, 0xec, 0xfc),
			0f, 25f, new Color(0xc4, 0xe0, 0xfc)
		);
	

	public HighlightButton() {
		labelFont = UiScale.getInstance().toBaseFont(UIManager.getFont("Label.font")); 
		setFont(scaler.scaleFont(labelFont));
		addMouseListener(new ButtonMouseListener(this));
		setFocusable(false);
	}

	protected void onPress(MouseEvent e) {
	}
	protected void onRelease(MouseEvent e) {
	}
	protected void onClick(MouseEvent e) {
	}

	
	/**
	 * Clears the mouse flags so no stale hover or press look remains.
	 */
	public void select() {
		selected = true;
		pressed = false;
		hovered = false;
		refresh();
	}
	
	public void deselect() {
		selected = false;
		pressed = false;
		hovered = false;
		refresh();
	}
	
	public void setIcon(Icon icon, Integer width, Integer height) {
		this.icon = icon;
		this.iconWidth = width;
		this.iconHeight = height;
		refresh();
	}
		
	public void setText(String text) {
		this.text = text;
		refresh();
	}

	/**
	 * Revalidates as well, because a new icon or text changes the preferred size.
	 */
	public void refresh() {
		this.repaint();
		this.revalidate();
	}
	
	protected final void paintComponent(Graphics g) {
		
		if( !(g instanceof Graphics2D) ) {
			return;
		}
		
		Graphics2D g2 = (Graphics2D) g;
		
		// setColor also replaces the paint, so restoring the paint restores the color too.
		final Paint prevPaint = g2.getPaint();
		final Stroke prevStroke = g2.getStroke();

		try {

			final int w = getWidth();
			final int h = getHeight();
			
			if (selected || pressed) {
				// Background color
				g2.setColor(SELECTED_COLOR);
				g2.fillRect(0, 0, w, h);
				// Pressed without selection gets the fill but no border. The stroke is centered on
				// its path, so with width 2 the rectangle sits at 1,1 and spans w-2 by h-2, and
				// its outer edge falls on the component's edge.
				if (selected && isEnabled()) {
					// Border
					g2.setColor(BORDER_COLOR);
					g2.setStroke(BORDER_STROKE);
					g2.drawRect(BORDER_WIDTH/2, BORDER_WIDTH/2, w-BORDER_WIDTH, h-BORDER_WIDTH);
				}
			}
			
			else if (hovered) {
				// Background paint
				g2.setPaint(HOVER_PAINT);
				g2.fillRect(0, 0, w, h);
				// Border
				g2.setColor(BORDER_COLOR);
				g2.drawRect(0, 0, w-1, h-1);
			}
			
			layoutContent(g2);
			
		} finally {
			g2.setPaint(prevPaint);
			g2.setStroke(prevStroke);
			
		}
		
	}
	
	public final void drawContent(Graphics g) {
		if (g instanceof Graphics2D) {
			layoutContent((Graphics2D)g);
		}
	}
	
	// Paints the content when g2 is not null and returns its size either way.
	private Dimension layoutContent(Graphics2D g2) {
		
		final int h = getHeight();

		int hBefore = 0;
		
		int x = 0;
		
		// Icon
		Icon icon = this.icon;
		if( icon != null ) {
			// Icon size...
			int iconW = iconWidth != null ? iconWidth.intValue() : icon.getIconWidth();
			int iconH = iconHeight != null ? iconHeight.intValue() : icon.getIconHeight();
			
			// Draw icon...
			if( g2 != null ) {
				// Height 24 and icon height 16 give y = 12 - 8 = 4.
				drawIcon(g2, icon, x, (int)(h/2f - iconH/2f), iconW, iconH);
			}
			
			x += iconW;
			// This gap is added even when no text follows.
			x += UiScale.getInstance().scale(4);
			
			hBefore = Math.max(hBefore, iconH);
			
		}
			
		// Draw text...
		String text = this.text;
		if( text != null ) {
			
			FontMetrics fm = getFontMetrics(getFont());
			
			if( g2 != null ) {
				g2.setColor(Color.BLACK);
				// Centers the line: height 24, font height 16 and descent 4 give a baseline of 12
				// + 8 - 4 = 16.
				drawText(g2, text, x, h/2f + fm.getHeight()/2f - fm.getDescent());
			}
			
			int width = SwingUtilities.computeStringWidth(fm, text);
			x += width;
			// Adds 1.5 percent of the font size per character: 12 points and 10 characters add
			// round(1.8) = 2.
			x += (int)Math.round(getFont().getSize2D() * text.length() * .015);
			
			hBefore = Math.max(hBefore, fm.getHeight());
			
		}
		
		return new Dimension(x, hBefore);
		
	}
	
	protected void drawIcon(Graphics2D g2, Icon icon, int x, int y, int w, int h) {
		// Center vertically and horizontally...
		x += (int)((w - icon.getIconWidth()) / 2f);
		y += (int)((h - icon.getIconHeight()) / 2f);
		icon.paintIcon(this, g2, x, y);
	}

	protected void drawText(Graphics2D g2, String text, float x, float y) {
		g2.drawString(text, x, y);
	};
	
	/**
	 * No insets are added; with neither icon nor text the size is 0 by 0.
	 */
	public final Dimension getPreferredSize() {
		return layoutContent((Graphics2D)null);
	}
	
	
	/*** Scalable interface methods ***/
	
	public final void setScale(double scale) {
		scaler.setScale(scale);
	}
	
	public final double getScale() {
		return scaler.getScale();
	}

}
