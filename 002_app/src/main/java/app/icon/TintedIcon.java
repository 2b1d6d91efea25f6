/*
 * Wraps a resizable icon and fills a rectangle of the tint color over its full size, then paints
 * the wrapped icon over it. Size changes pass straight through to the wrapped icon.
 */
package app.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Icon painted over a rectangle filled with a color.
 */
public class TintedIcon implements ResizableIcon {

	private final ResizableIcon icon;

	private final Color tint;

	public TintedIcon(ResizableIcon icon, Color tint) {
		this.icon = icon;
		this.tint = tint;
	}

	public void setDimension(Dimension dimension) {
		icon.setDimension(dimension);
	}

	public int getIconWidth() {
		return icon.getIconWidth();
	}

	public int getIconHeight() {
		return icon.getIconHeight();
	}

	public void paintIcon(Component component, Graphics graphics, int x, int y) {

		Color c = graphics.getColor();

		// The finally restores the caller's color even if the fill throws, before the wrapped icon
		// paints.
		try {
			graphics.setColor(tint);
			graphics.fillRect(x, y, getIconWidth(), getIconHeight());
		}finally{
			graphics.setColor(c);
		}

		icon.paintIcon(component, graphics, x, y);

	}

}
