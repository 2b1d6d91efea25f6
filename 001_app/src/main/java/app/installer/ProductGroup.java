package app.installer;

import java.awt.Color;

import javax.swing.Icon;

/**
 * A heading under which the installer offers related products.
 */
public class ProductGroup {

	private final String name;
	private final String version;
	private final String description;
	private final Color background;

	/**
	 * The icon and the second colour are not read by the installer.
	 */
	public ProductGroup(String name, String version, String description, Icon icon, Color background,
			Color highlight) {
		this.name = name;
		this.version = version;
		this.description = description;
		this.background = background;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Black or white, whichever reads better on the background colour.
	 */
	public Color getTextColor() {
		int r = background.getRed(), g = background.getGreen(), b = background.getBlue();
		return (r * 299 + g * 587 + b * 114) / 1000 >= 128 ? Color.BLACK : Color.WHITE;
	}
}
