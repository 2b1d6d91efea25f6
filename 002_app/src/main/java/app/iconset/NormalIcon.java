package app.iconset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * The help mark of a field whose instructions are hidden: a grey "i" in a ring.
 */
public class NormalIcon extends ScaledIcon {

	@Override
	protected void paintDesign(Graphics2D g2d) {
		Ellipse2D disc = new Ellipse2D.Double(1.5, 1.5, 13, 13);
		g2d.setColor(new Color(0x7a7a7a));
		g2d.setStroke(new BasicStroke(1f));
		g2d.draw(disc);
		g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.drawLine(8, 7, 8, 11);
		g2d.fillOval(7, 3, 2, 2);
	}
}
