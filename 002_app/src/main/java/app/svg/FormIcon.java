package app.svg;

import java.awt.Graphics2D;

/**
 * The icon of a form artifact: a page with a folded corner and its content, drawn in an 18x18 design box
 * and scaled to the size set by setDimension.
 */
public class FormIcon extends PageIcon {

	@Override
	protected void paintContent(Graphics2D g2d) {
		for (int row = 7; row <= 13; row += 3) {
			g2d.drawRect(5, row, 2, 2);
			g2d.drawLine(9, row + 1, 13, row + 1);
		}
	}
}
