package app.svgicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * Moves a step down the list: an arrow pointing down, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class MoveNextIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		GeneralPath arrow = new GeneralPath();
		arrow.moveTo(4, 8);
		arrow.lineTo(9, 14);
		arrow.lineTo(14, 8);
		g2d.draw(arrow);
		g2d.drawLine(9, 3, 9, 14);
	}
}
