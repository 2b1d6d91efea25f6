package app.ide;

import java.io.File;

/**
 * Eclipse and the IDEs built on it: a plugins folder beside the IDE's launcher.
 */
public class EclipsePlatform extends IdePlatform {

	private static final String[] MYECLIPSE_LAUNCHERS = { "myeclipse", "myeclipse.exe" };

	public EclipsePlatform() {
		super("Eclipse");
	}

	@Override
	public boolean isInstallation(File dir) {
		return new File(dir, "plugins").isDirectory() && (hasAny(dir, "eclipse", "eclipse.exe",
			"myeclipseforspring", "myeclipseforspring.exe") || hasAny(dir, MYECLIPSE_LAUNCHERS)
			|| isWsapInstallation(dir));
	}

	/**
	 * Whether the folder is a WebSphere application developer, found by its launcher.
	 */
	public boolean isWsapInstallation(File dir) {
		return hasAny(dir, "wsappdev", "wsappdev.exe");
	}

	/**
	 * 'b' for MyEclipse 7.5 (its launcher, and its core plug-in at 7.5), 'a' for any other
	 * Eclipse installation, 0 for a folder that is none.
	 */
	public static char detectVersion(File dir) {
		EclipsePlatform platform = new EclipsePlatform();
		if (!platform.isInstallation(dir)) {
			return 0;
		}
		String[] plugins = new File(dir, "plugins").list();
		if (hasAny(dir, MYECLIPSE_LAUNCHERS) && plugins != null) {
			for (String plugin : plugins) {
				if (plugin.startsWith("com.genuitec.eclipse.core_7.5")) {
					return 'b';
				}
			}
		}
		return 'a';
	}
}
