/*
 * Strokes a ring and a diagonal handle in grey into ScaledIcon's 16-unit design box, which scales
 * them to the icon's size.
 */
package app.iconset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/**
 * The mark of a search field: a grey magnifying glass.
 */
public class SearchIcon extends ScaledIcon {

	@Override
	protected void paintDesign(Graphics2D g2d) {
		g2d.setColor(new Color(0x7a7a7a));
		g2d.setStroke(new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.draw(new Ellipse2D.Double(2, 2, 8.5, 8.5));
		// The handle starts at the ring's lower-right edge (centre 6.25, radius 4.25, so near 9.25
		// at 45 degrees), and the 1.6 stroke joins them.
		g2d.draw(new Line2D.Double(9.5, 9.5, 14, 14));
	}
}
