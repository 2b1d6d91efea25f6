package app.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Disabled icon.
 * 
 */
public class DisabledIcon extends ImageIcon implements IconProvider {

	private final Icon icon;

	private WeakReference<Image> cachedImage = null;
	
	/**
	 * Provider arguments are unwrapped to their inner icon.
	 */
	public DisabledIcon(Icon icon) {
		if (icon instanceof IconProvider) {
			icon = ((IconProvider) icon).getIcon();
		}
		this.icon = icon;
	}

	/**
	 * Returns the enabled icon. A wrapper built from a DisabledIcon therefore unwraps to the
	 * normal look.
	 */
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
	 * Returns the look and feel's disabled form of the icon, kept in a weak cache.
	 * 
	 * @return the image
	 */
	public Image getImage() {
		
		Image img = null;
		if (cachedImage != null) {
			img = cachedImage.get();
		}
		if (img == null) {
			
			ImageIcon icon = null;
			// The look and feel derives disabled icons from an ImageIcon. Any other icon is first
			// painted into an image.
			if (this.icon instanceof ImageIcon) {
				icon = (ImageIcon) this.icon;
			} else {
				BufferedImage bufferedImage = new BufferedImage(getIconWidth(),
						getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
				Graphics graphics = bufferedImage.getGraphics();
				this.icon.paintIcon(null,graphics,0,0);
				graphics.dispose();
				icon = new ImageIcon(bufferedImage);
			}
			
			// The disabled form is painted into a fresh image at this icon's size.
			Icon disabledIcon = UIManager.getLookAndFeel().getDisabledIcon(null,icon);
			
			BufferedImage bufferedImage = new BufferedImage(getIconWidth(),
					getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
			Graphics graphics = bufferedImage.getGraphics();
			disabledIcon.paintIcon(null,graphics,0,0);
			graphics.dispose();
			
			img = bufferedImage;
			// The image is held weakly. Once it is collected, the next call rebuilds the disabled
			// form.
			this.cachedImage = new WeakReference<Image>(img);
		}
		
		return img;
	}

	/**
	 * Draws the disabled image at the given position.
	 */
	public synchronized void paintIcon(final Component c, Graphics g, int x,
			int y) {
		// Draws the cached image, so the disabled form is built once and then reused until it is
		// collected.
		g.drawImage(getImage(), x, y, c);
	}

}
