package app.icon2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Start-page picture: the blank placeholder of the size asked through setDimension (the artwork
 * is not part of the sources).
 */
public class BlankArt implements ResizableIcon {
	private int width = 100;
	private int height = 100;

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	@Override
	public void setDimension(Dimension newDimension) {
		width = newDimension.width;
		height = newDimension.height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// blank placeholder
	}
}
