package app.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The icon of a text artifact: a page with a folded corner and its content, drawn in an 18x18 design box
 * and scaled to the size set by setDimension.
 */
public class TextIcon implements ResizableIcon {

	private static final int DESIGN_SIZE = 18;

	private int width = DESIGN_SIZE;
	private int height = DESIGN_SIZE;

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	public void setDimension(Dimension newDimension) {
		width = newDimension.width;
		height = newDimension.height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x, y);
		double scale = Math.min((double) width / DESIGN_SIZE, (double) height / DESIGN_SIZE);
		g2d.scale(scale, scale);
		GeneralPath page = new GeneralPath();
		page.moveTo(3, 1);
		page.lineTo(11, 1);
		page.lineTo(15, 5);
		page.lineTo(15, 17);
		page.lineTo(3, 17);
		page.closePath();
		g2d.setColor(Color.WHITE);
		g2d.fill(page);
		g2d.setStroke(new BasicStroke(1f));
		g2d.setColor(new Color(0x5a6470));
		g2d.draw(page);
		g2d.drawLine(11, 1, 11, 5);
		g2d.drawLine(11, 5, 15, 5);
		for (int line = 8; line <= 14; line += 3) {
			g2d.drawLine(5, line, 13, line);
		}
		g2d.dispose();
	}
}
