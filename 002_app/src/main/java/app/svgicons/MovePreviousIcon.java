package app.svgicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * Moves a step up the list: an arrow pointing up, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class MovePreviousIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		GeneralPath arrow = new GeneralPath();
		arrow.moveTo(4, 10);
		arrow.lineTo(9, 4);
		arrow.lineTo(14, 10);
		g2d.draw(arrow);
		g2d.drawLine(9, 4, 9, 15);
	}
}
