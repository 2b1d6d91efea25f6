package app.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the installer's images from the class path.
 */
public final class Resources {

	private static final Resources instance = new Resources();

	public static Resources getInstance() {
		return instance;
	}

	/**
	 * Returns the image at the given class path location, or null when the installer ships none
	 * there.
	 */
	public Icon getIcon(String path) {
		URL url = Resources.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}
}
