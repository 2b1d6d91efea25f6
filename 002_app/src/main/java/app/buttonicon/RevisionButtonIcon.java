package app.buttonicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * A new revision to review: a page with a star, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class RevisionButtonIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		GeneralPath page = new GeneralPath();
		page.moveTo(3, 1);
		page.lineTo(11, 1);
		page.lineTo(15, 5);
		page.lineTo(15, 17);
		page.lineTo(3, 17);
		page.closePath();
		g2d.draw(page);
		g2d.setColor(new Color(0xe0a000));
		g2d.drawLine(9, 7, 9, 13);
		g2d.drawLine(6, 10, 12, 10);
		g2d.drawLine(7, 8, 11, 12);
		g2d.drawLine(7, 12, 11, 8);
	}
}
