package app.icon.svg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The filter button's icon: a funnel. Drawn in an 18x18 design box and scaled to the size set by
 * setDimension.
 */
public class FilterIcon implements ResizableIcon {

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
		GeneralPath funnel = new GeneralPath();
		funnel.moveTo(2, 3);
		funnel.lineTo(16, 3);
		funnel.lineTo(10.5, 9.5);
		funnel.lineTo(10.5, 15);
		funnel.lineTo(7.5, 13.5);
		funnel.lineTo(7.5, 9.5);
		funnel.closePath();
		g2d.setColor(new Color(0x5b7fa8));
		g2d.fill(funnel);
		g2d.setColor(new Color(0x34506f));
		g2d.draw(funnel);
		g2d.dispose();
	}
}
