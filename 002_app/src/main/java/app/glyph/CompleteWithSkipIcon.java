package app.glyph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import app.icons.ShapeIcon;

/**
 * The status mark of a task or deliverable completed with some parts skipped: a green disc with a white tick over a short bar. Drawn in an 18x18 design box and scaled to the size set by
 * setDimension.
 */
public class CompleteWithSkipIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setColor(new Color(0x7aa83a));
		g2d.fill(new Ellipse2D.Double(1, 1, 16, 16));
		g2d.setColor(Color.WHITE);
		g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.draw(tick());
		g2d.draw(new Line2D.Double(5, 15, 13, 15));
	}

	private static GeneralPath tick() {
		GeneralPath tick = new GeneralPath();
		tick.moveTo(5, 9);
		tick.lineTo(8, 12);
		tick.lineTo(13, 6);
		return tick;
	}
}
