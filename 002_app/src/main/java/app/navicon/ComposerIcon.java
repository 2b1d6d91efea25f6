package app.navicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * Back to the composer: a pen over a page, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class ComposerIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		g2d.drawRect(2, 3, 10, 13);
		GeneralPath pen = new GeneralPath();
		pen.moveTo(16, 2);
		pen.lineTo(8, 10);
		pen.lineTo(7, 13);
		pen.lineTo(10, 12);
		pen.lineTo(18, 4);
		g2d.draw(pen);
	}
}
