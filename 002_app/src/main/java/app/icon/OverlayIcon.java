package app.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Paints overlay on top of base at the same origin. The size comes from base only, so getImage
 * clips any part of overlay beyond it.
 */
public class OverlayIcon extends ImageIcon implements IconProvider {

	private final Icon base;
	private final Icon overlay;

	private WeakReference<Image> cachedImage = null;

	public OverlayIcon(Icon base, Icon overlay) {
		// Provider arguments are unwrapped to their inner icon.
		if (base instanceof IconProvider) {
			base = ((IconProvider) base).getIcon();
		}
		this.base = base;
		if (overlay instanceof IconProvider) {
			overlay = ((IconProvider) overlay).getIcon();
		}
		this.overlay = overlay;
	}

	/**
	 * Returns itself, unlike CachedIcon and DisabledIcon, so a wrapper built around this icon
	 * keeps the overlay.
	 */
	public Icon getIcon() {
		return this;
	}

	/**
	 * Returns the width of the icon.
	 * 
	 * @return an int specifying the fixed width of the icon.
	 */
	public int getIconWidth() {
		return base.getIconWidth();
	}

	/**
	 * Returns the height of the icon.
	 * 
	 * @return an int specifying the fixed height of the icon.
	 */
	public int getIconHeight() {
		return base.getIconHeight();
	}

	/**
	 * Returns both icons painted into one image, kept in a weak cache.
	 * 
	 * @return the image
	 */
	public Image getImage() {
		
		Image img = null;
		if (cachedImage != null) {
			// The image is held weakly. Once it is collected, the next call repaints both icons.
			img = cachedImage.get();
		}
		if (img == null) {
			BufferedImage bufferedImage = new BufferedImage(getIconWidth(),
					getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
			Graphics g = bufferedImage.getGraphics();
			base.paintIcon(null, g, 0, 0);
			overlay.paintIcon(null, g, 0, 0);
			g.dispose();
			img = bufferedImage;
			this.cachedImage = new WeakReference<Image>(img);
		}
		
		return img;
	}

	/**
	 * Paints the base icon and then the overlay at the given position.
	 */
	public synchronized void paintIcon(final Component c, Graphics g, int x,
			int y) {

		base.paintIcon(c, g, x, y);
		overlay.paintIcon(c, g, x, y);

	}

}
