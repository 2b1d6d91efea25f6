package app.stepicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The custom artifacts of a step: two stacked pages with a plus, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class CustomArtifactsIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		g2d.drawRect(5, 2, 10, 12);
		g2d.setColor(Color.WHITE);
		g2d.fillRect(2, 5, 10, 12);
		g2d.setColor(new Color(0x5a6470));
		g2d.drawRect(2, 5, 10, 12);
		g2d.drawLine(7, 8, 7, 14);
		g2d.drawLine(4, 11, 10, 11);
	}
}
