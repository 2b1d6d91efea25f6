package app.installer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

import app.install.InstallManager;
import app.scan.InstalledProduct;
import app.shortcut.DesktopShortcut;
import app.ui.Link;

/**
 * A product the installer offers. Installing it copies its required and launcher folders from its
 * own folder in the installer's home into the target folder, writes its desktop shortcuts there and
 * records what it installed in its product file, which the scanner finds.
 */
public abstract class Product {

	private final String id;
	private final String baseName;
	private final String versionName;
	private final String displayName;
	private final String[] productDirs;
	private final String downloadUrl;
	private final InstallContext installContext = new InstallContext();

	/**
	 * The version suffix, icon and edition are not read by the installer.
	 */
	protected Product(String id, String baseName, String versionName, String versionSuffix, String displayName,
			Icon icon, String[] productDirs, String edition, String downloadUrl) {
		this.id = id;
		this.baseName = baseName;
		this.versionName = versionName;
		this.displayName = displayName;
		this.productDirs = productDirs;
		this.downloadUrl = downloadUrl;
	}

	public String getId() {
		return id;
	}

	public String getVersion() {
		return versionName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * The name recorded for the installed product, made of the base name and the version.
	 */
	public String getName() {
		return formatName(baseName, versionName);
	}

	protected abstract String formatName(String baseName, String detail);

	public InstallContext getInstallContext() {
		return installContext;
	}

	public String getProductCode() {
		return id;
	}

	public abstract boolean isAvailable();

	public boolean isSupported() {
		return true;
	}

	public boolean canInstall() {
		return isSupported() && isAvailable() && installContext.getError() == null;
	}

	/**
	 * Why the product cannot be installed here, or null when it can.
	 */
	public String getUnsupportedMessage() {
		if (!isSupported()) {
			return displayName + " is not supported on " + System.getProperty("os.name");
		}
		if (!isAvailable()) {
			return displayName + " is not available on this computer";
		}
		return installContext.getError();
	}

	public boolean shouldShowMessage() {
		return getUnsupportedMessage() != null;
	}

	/**
	 * Where to read more: the page of the product's editions, when it has one.
	 */
	public Link[] getSupportLinks() {
		return downloadUrl == null ? new Link[0] : new Link[] { new Link(downloadUrl, "Editions") };
	}

	/**
	 * The launcher that the desktop shortcuts run, relative to the installation.
	 */
	public String getLauncherPath() {
		return "bin" + File.separator + id;
	}

	public abstract String getProductMd5Path();

	public abstract String[] getRequiredDirs();

	public abstract String[] getLauncherDirs();

	public abstract DesktopShortcut[] getDesktopShortcuts();

	/**
	 * The product's own folder in the installer's home, relative to one of its product folders.
	 */
	protected String getContentDirectory() {
		return ".";
	}

	/**
	 * The first of the product folders in the installer's home that holds the product's own
	 * folder; the first candidate when none does.
	 */
	protected File getSourceDirectory() {
		File home = new File(InstallManager.getInstance().getHomeDirectory());
		String[] dirs = productDirs == null ? new String[] { "." } : productDirs;
		for (String dir : dirs) {
			File candidate = new File(new File(home, dir), getContentDirectory());
			if (candidate.isDirectory()) {
				return candidate;
			}
		}
		return new File(new File(home, dirs[0]), getContentDirectory());
	}

	public void onInstall() {
		InstallManager manager = InstallManager.getInstance();
		File target = new File(installContext.getInstallPath());
		File source = getSourceDirectory();
		Set<String> dirs = new LinkedHashSet<>();
		if (getRequiredDirs() != null) {
			dirs.addAll(List.of(getRequiredDirs()));
		}
		if (getLauncherDirs() != null) {
			dirs.addAll(List.of(getLauncherDirs()));
		}
		List<String> files = new ArrayList<>();
		for (String dir : dirs) {
			manager.copyDirectory(new File(source, dir), new File(target, dir), dir, files);
		}
		if (getLauncherDirs() != null) {
			for (String dir : getLauncherDirs()) {
				manager.makeExecutable(new File(target, dir));
			}
		}
		String command = new File(target, getLauncherPath()).getAbsolutePath();
		for (DesktopShortcut shortcut : getDesktopShortcuts()) {
			files.add(shortcut.write(target, command).getName());
		}
		if (getProductMd5Path() != null) {
			InstalledProduct.write(new File(target, getProductMd5Path()), this, target, files);
		}
	}

	/**
	 * Removes the files the product file lists, and the product file itself.
	 */
	public void onUninstall() {
		if (getProductMd5Path() == null) {
			return;
		}
		File target = new File(installContext.getInstallPath());
		File record = new File(target, getProductMd5Path());
		if (!record.isFile()) {
			return;
		}
		InstallManager manager = InstallManager.getInstance();
		for (String file : InstalledProduct.read(record).getFiles()) {
			manager.removeFile(new File(target, file));
		}
		manager.removeFile(record);
	}
}
