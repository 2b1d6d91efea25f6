package app.svg;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The icon of a file artifact: a page with a folded corner and its content, drawn in an 18x18 design box
 * and scaled to the size set by setDimension.
 */
public class FileIcon extends PageIcon {

	@Override
	protected void paintContent(Graphics2D g2d) {
		g2d.setColor(new Color(0x3b7dd8));
		g2d.fillRect(5, 8, 8, 6);
	}
}
