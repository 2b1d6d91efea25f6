package app.iconset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * The help mark of a field whose instructions are shown: a white "i" on a blue disc.
 */
public class CheckedIcon extends ScaledIcon {

	@Override
	protected void paintDesign(Graphics2D g2d) {
		Ellipse2D disc = new Ellipse2D.Double(1.5, 1.5, 13, 13);
		g2d.setColor(new Color(0x2f6fc4));
		g2d.fill(disc);
		g2d.setColor(Color.WHITE);
		g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.drawLine(8, 7, 8, 11);
		g2d.fillOval(7, 3, 2, 2);
	}
}
