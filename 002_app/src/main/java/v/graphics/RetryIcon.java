package v.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * Retry: a circular arrow, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class RetryIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		g2d.draw(new Arc2D.Double(3, 3, 12, 12, 60, 300, Arc2D.OPEN));
		GeneralPath head = new GeneralPath();
		head.moveTo(12, 1.5);
		head.lineTo(12.5, 4.8);
		head.lineTo(9.2, 5.5);
		g2d.draw(head);
	}
}
