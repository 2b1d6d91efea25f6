package app.ide;

import java.io.File;

import app.install.InstallManager;

/**
 * NetBeans: its launcher in bin. The release shows in the name of its nb cluster folder.
 */
public class NetBeansPlatform extends IdePlatform {

	/** Cluster folder releases and their letters; a plain "nb" folder (7.0 on) is 'n'. */
	private static final String[][] RELEASES = {
		{ "4.0", "b" }, { "4.1", "c" }, { "5.0", "d" }, { "5.5", "e" }, { "6.0", "f" }, { "6.1", "g" },
		{ "6.5", "h" }, { "6.7", "i" }, { "6.8", "j" }, { "6.9", "k" } };

	public NetBeansPlatform() {
		super("NetBeans");
	}

	@Override
	public boolean isInstallation(File dir) {
		return hasAny(dir, "bin/netbeans", "bin/netbeans.exe", "bin/runide.sh", "bin/runidew.exe");
	}

	/**
	 * The release's letter from the nb cluster folder; 'a' (3.6) for an installation without one;
	 * 0 for a folder that is no installation or whose release is unknown.
	 */
	public static char detectVersion(File dir) {
		if (!new NetBeansPlatform().isInstallation(dir)) {
			return 0;
		}
		String[] names = dir.list();
		boolean cluster = false;
		for (String name : names) {
			if (name.equals("nb")) {
				return 'n';
			}
			if (name.startsWith("nb")) {
				cluster = true;
				for (String[] release : RELEASES) {
					if (name.startsWith("nb" + release[0])) {
						return release[1].charAt(0);
					}
				}
			}
		}
		return cluster ? 0 : 'a';
	}

	/**
	 * Removes the files an earlier edition left in bin/sde, so that they do not mix with the new
	 * edition's.
	 */
	public static void prepareInstall(String path) {
		InstallManager.getInstance().removeFile(new File(path, "bin" + File.separator + "sde"));
	}
}
