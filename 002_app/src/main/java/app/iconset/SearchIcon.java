package app.iconset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The mark of a search field: a grey magnifying glass. Drawn in a 16x16 design box and scaled to the size set by setDimension.
 */
public class SearchIcon implements ResizableIcon {

	private static final int DESIGN_SIZE = 16;

	private int width = DESIGN_SIZE;
	private int height = DESIGN_SIZE;

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	public void setDimension(Dimension newDimension) {
		width = newDimension.width;
		height = newDimension.height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x, y);
		double scale = Math.min((double) width / DESIGN_SIZE, (double) height / DESIGN_SIZE);
		g2d.scale(scale, scale);
		g2d.setColor(new Color(0x7a7a7a));
		g2d.setStroke(new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.draw(new Ellipse2D.Double(2, 2, 8.5, 8.5));
		g2d.draw(new Line2D.Double(9.5, 9.5, 14, 14));
		g2d.dispose();
	}
}
