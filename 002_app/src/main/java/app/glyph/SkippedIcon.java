package app.glyph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The status mark of a task or deliverable whose parts were all skipped: a grey disc with a white forward arrow. Drawn in an 18x18 design box and scaled to the size set by
 * setDimension.
 */
public class SkippedIcon implements ResizableIcon {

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
		g2d.setColor(new Color(0x8c8c8c));
		g2d.fill(new Ellipse2D.Double(1, 1, 16, 16));
		g2d.setColor(Color.WHITE);
		g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		GeneralPath arrow = new GeneralPath();
		arrow.moveTo(5, 6);
		arrow.lineTo(9, 9);
		arrow.lineTo(5, 12);
		arrow.moveTo(9, 6);
		arrow.lineTo(13, 9);
		arrow.lineTo(9, 12);
		g2d.draw(arrow);
		g2d.dispose();
	}
}
