package app.stepicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The sample section of a step: a framed picture with a hill, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class SampleIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		g2d.drawRect(2, 3, 14, 12);
		GeneralPath hill = new GeneralPath();
		hill.moveTo(3, 14);
		hill.lineTo(8, 8);
		hill.lineTo(11, 11);
		hill.lineTo(13, 9);
		hill.lineTo(15, 14);
		g2d.draw(hill);
		g2d.fillOval(11, 5, 2, 2);
	}
}
