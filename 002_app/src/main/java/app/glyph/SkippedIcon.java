package app.glyph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The status mark of a task or deliverable whose parts were all skipped: a grey disc with a white forward arrow. Drawn in an 18x18 design box and scaled to the size set by
 * setDimension.
 */
public class SkippedIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setColor(new Color(0x8c8c8c));
		g2d.fill(new Ellipse2D.Double(1, 1, 16, 16));
		g2d.setColor(Color.WHITE);
		g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		GeneralPath arrow = new GeneralPath();
		arrow.moveTo(5, 6);
		arrow.lineTo(9, 9);
		arrow.lineTo(5, 12);
		arrow.moveTo(9, 6);
		arrow.lineTo(13, 9);
		arrow.lineTo(9, 12);
		g2d.draw(arrow);
	}
}
