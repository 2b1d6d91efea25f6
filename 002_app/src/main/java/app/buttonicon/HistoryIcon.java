package app.buttonicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The history of a step: a clock face with a backward arrow, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class HistoryIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		g2d.drawArc(2, 2, 14, 14, 100, 300);
		g2d.drawLine(9, 5, 9, 9);
		g2d.drawLine(9, 9, 12, 11);
		GeneralPath head = new GeneralPath();
		head.moveTo(3, 2);
		head.lineTo(5, 5);
		head.lineTo(1, 6);
		g2d.draw(head);
	}
}
