package app.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * paintIcon draws the wrapped icon directly. Only getImage renders it into an image, and that
 * image is held weakly.
 */
public class CachedIcon extends ImageIcon implements IconProvider {

	private final Icon icon;

	private WeakReference<Image> cachedImage = null;

	public CachedIcon(Icon icon) {
		// A provider is unwrapped to its inner icon, so wrappers do not nest.
		if (icon instanceof IconProvider) {
			icon = ((IconProvider) icon).getIcon();
		}
		this.icon = icon;
	}

	public Icon getIcon() {
		return icon;
	}

	/**
	 * Returns the width of the icon.
	 * 
	 * @return an int specifying the fixed width of the icon.
	 */
	public int getIconWidth() {
		return icon.getIconWidth();
	}

	/**
	 * Returns the height of the icon.
	 * 
	 * @return an int specifying the fixed height of the icon.
	 */
	public int getIconHeight() {
		return icon.getIconHeight();
	}

	/**
	 * Returns the icon painted into an image, kept in a weak cache.
	 * 
	 * @return the image
	 */
	public Image getImage() {
		
		Image img = null;
		if (cachedImage != null) {
			// Once the weak image is collected, the next call repaints the icon.
			img = cachedImage.get();
		}
		if (img == null) {
			BufferedImage bufferedImage = new BufferedImage(getIconWidth(),
					getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
			Graphics g = bufferedImage.getGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();
			img = bufferedImage;
			this.cachedImage = new WeakReference<Image>(img);
		}
		
		return img;
	}

	/**
	 * Paints the wrapped icon at the given position.
	 */
	public synchronized void paintIcon(final Component c, Graphics g, int x,
			int y) {
		icon.paintIcon(c, g, x, y);
	}

}
