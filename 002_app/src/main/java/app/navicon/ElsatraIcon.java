package app.navicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * Back to the ELSATRA process: a ring of phases, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class ElsatraIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		for (int i = 0; i < 6; i++) {
			double a = Math.PI * i / 3;
			int x = (int) Math.round(9 + 6 * Math.cos(a)) - 2;
			int y = (int) Math.round(9 + 6 * Math.sin(a)) - 2;
			g2d.drawOval(x, y, 4, 4);
		}
	}
}
