package app.buttonicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import app.icons.ShapeIcon;

/**
 * Back to the phase pane: three columns of a phase diagram, drawn in an 18x18 design box and scaled to the size set by setDimension.
 */
public class PhasePaneIcon extends ShapeIcon {

	@Override
	protected void paintShape(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(new Color(0x5a6470));
		for (int x = 2; x <= 12; x += 5) {
			g2d.drawRect(x, 3, 4, 12);
		}
	}
}
