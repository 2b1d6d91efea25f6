package app.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The page with a folded corner that the artifact icons share, drawn in an 18x18 design box; each
 * icon draws its content on it.
 */
abstract class PageIcon extends ShapeIcon {

	/** Draws the content on the page, with the page's outline colour and stroke set. */
	protected abstract void paintContent(Graphics2D g2d);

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
		paintContent(g2d);
	}
}
