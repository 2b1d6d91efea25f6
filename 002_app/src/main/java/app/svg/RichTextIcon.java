package app.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The icon of a rich (HTML) text artifact: a page with a folded corner and its content, drawn in an 18x18 design box
 * and scaled to the size set by setDimension.
 */
public class RichTextIcon extends PageIcon {

	@Override
	protected void paintContent(Graphics2D g2d) {
		g2d.setColor(new Color(0xc0392b));
		g2d.setStroke(new BasicStroke(1.5f));
		g2d.drawLine(5, 14, 7, 7);
		g2d.drawLine(7, 7, 9, 14);
		g2d.drawLine(6, 11, 8, 11);
		g2d.setColor(new Color(0x5a6470));
		g2d.setStroke(new BasicStroke(1f));
		g2d.drawLine(10, 10, 13, 10);
		g2d.drawLine(10, 13, 13, 13);
	}
}
