package app.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The icon of a text artifact: a page with a folded corner and its content, drawn in an 18x18 design box
 * and scaled to the size set by setDimension.
 */
public class TextIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		GeneralPath page = new GeneralPath();
		page.moveTo(3, 1);
		page.lineTo(11, 1);
		page.lineTo(15, 5);
		page.lineTo(15, 17);
		page.lineTo(3, 17);
		page.closePath();
		g2d.setColor(Color.WHITE);
		g2d.fill(page);
		g2d.setStroke(new BasicStroke(1f));
		g2d.setColor(new Color(0x5a6470));
		g2d.draw(page);
		g2d.drawLine(11, 1, 11, 5);
		g2d.drawLine(11, 5, 15, 5);
		for (int line = 8; line <= 14; line += 3) {
			g2d.drawLine(5, line, 13, line);
		}
	}
}
