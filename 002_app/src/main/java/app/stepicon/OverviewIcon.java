package app.stepicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The overview section of a step: a list of three lines with bullets, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class OverviewIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		for (int y = 4; y <= 14; y += 5) {
			g2d.fillOval(2, y - 1, 3, 3);
			g2d.drawLine(7, y, 16, y);
		}
	}
}
