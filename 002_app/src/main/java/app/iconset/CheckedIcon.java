package app.iconset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The help mark of a field whose instructions are shown: a white "i" on a blue disc. Drawn in a 16x16 design box and scaled to the size set by setDimension.
 */
public class CheckedIcon implements ResizableIcon {

	private static final int DESIGN_SIZE = 16;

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
		Ellipse2D disc = new Ellipse2D.Double(1.5, 1.5, 13, 13);
		g2d.setColor(new Color(0x2f6fc4));
		g2d.fill(disc);
		g2d.setColor(Color.WHITE);
		g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.drawLine(8, 7, 8, 11);
		g2d.fillOval(7, 3, 2, 2);
		g2d.dispose();
	}
}
