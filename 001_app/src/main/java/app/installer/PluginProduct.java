package app.installer;

import javax.swing.Icon;

import app.ide.IdePlatform;

/**
 * A product installed into an IDE's folder. Its own folder in the installer's home is the edition
 * folder chosen for the IDE found in the target.
 */
public abstract class PluginProduct extends Product {

	private final IdePlatform platform;

	protected PluginProduct(String id, String baseName, String versionName, String versionSuffix,
			String displayName, Icon icon, String[] productDirs, String edition, String downloadUrl,
			IdePlatform platform) {
		super(id, baseName, versionName, versionSuffix, displayName, icon, productDirs, edition, downloadUrl);
		this.platform = platform;
	}

	public IdePlatform getPlatform() {
		return platform;
	}

	public abstract String getEditionDirectory();

	@Override
	protected String getContentDirectory() {
		return getEditionDirectory();
	}
}
