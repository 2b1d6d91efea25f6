package app.icon.svg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The filter button's icon: a funnel. Drawn in an 18x18 design box and scaled to the size set by
 * setDimension.
 */
public class FilterIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		GeneralPath funnel = new GeneralPath();
		funnel.moveTo(2, 3);
		funnel.lineTo(16, 3);
		funnel.lineTo(10.5, 9.5);
		funnel.lineTo(10.5, 15);
		funnel.lineTo(7.5, 13.5);
		funnel.lineTo(7.5, 9.5);
		funnel.closePath();
		g2d.setColor(new Color(0x5b7fa8));
		g2d.fill(funnel);
		g2d.setColor(new Color(0x34506f));
		g2d.draw(funnel);
	}
}
