/*
 * An icon of fixed width and height that paints nothing, so it only takes up space. The sizes are
 * used as given, without UI scaling.
 */
package app.icon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class BlankIcon implements Icon {

	private final int width;

	private final int height;

	public BlankIcon(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Do nothing
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}

}
