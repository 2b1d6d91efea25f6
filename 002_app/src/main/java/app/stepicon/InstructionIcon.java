package app.stepicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The instruction section of a step: an i in a circle, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class InstructionIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		g2d.drawOval(2, 2, 14, 14);
		g2d.fillOval(8, 4, 2, 2);
		g2d.drawLine(9, 8, 9, 13);
	}
}
