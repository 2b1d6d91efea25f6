package app.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The icon of a form artifact: a page with a folded corner and its content, drawn in an 18x18 design box
 * and scaled to the size set by setDimension.
 */
public class FormIcon extends ShapeIcon {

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
		for (int row = 7; row <= 13; row += 3) {
			g2d.drawRect(5, row, 2, 2);
			g2d.drawLine(9, row + 1, 13, row + 1);
		}
	}
}
