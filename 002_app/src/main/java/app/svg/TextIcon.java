package app.svg;

import java.awt.Graphics2D;

/**
 * The icon of a text artifact: a page with a folded corner and its content, drawn in an 18x18 design box
 * and scaled to the size set by setDimension.
 */
public class TextIcon extends PageIcon {

	@Override
	protected void paintContent(Graphics2D g2d) {
		for (int line = 8; line <= 14; line += 3) {
			g2d.drawLine(5, line, 13, line);
		}
	}
}
