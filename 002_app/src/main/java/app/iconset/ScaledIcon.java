package app.iconset;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * An icon drawn in a 16x16 design box (paintDesign) and scaled, smoothed, to the size set by
 * setDimension.
 */
public abstract class ScaledIcon implements ResizableIcon {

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
		paintDesign(g2d);
		g2d.dispose();
	}

	/** Draws the icon in its 16x16 design box. */
	protected abstract void paintDesign(Graphics2D g2d);
}
