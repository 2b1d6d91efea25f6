package app.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * The indicator that folds an expanded panel up: a chevron pointing up, drawn in an 18x18 design box
 * and scaled to the size set by setDimension.
 */
public class CollapseIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		GeneralPath chevron = new GeneralPath();
		chevron.moveTo(4, 12);
		chevron.lineTo(9, 6);
		chevron.lineTo(14, 12);
		g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		g2d.draw(chevron);
	}
}
