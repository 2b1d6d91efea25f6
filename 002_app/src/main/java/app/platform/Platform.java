package app.platform;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

/**
 * The operating system the program runs on, read once from os.name.
 */
public final class Platform {

	private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

	private Platform() {
	}

	public static boolean isWindows() {
		return OS.startsWith("windows");
	}

	public static boolean isMac() {
		return OS.startsWith("mac");
	}

	public static boolean isLinux() {
		return OS.startsWith("linux");
	}

	/** Whether the program runs with a screen, keyboard and mouse (not headless). */
	public static boolean isDesktop() {
		return !GraphicsEnvironment.isHeadless();
	}

	/** Whether diagrams may open in editors of their own windows beside the main one: where there is a screen. */
	public static boolean supportsMdi() {
		return isDesktop();
	}

	/** Whether the team platform is enabled: its client handed in its component factory. */
	public static boolean isEnabled() {
		return app.revision.RevisionServiceLocator.getInstance().getFactory() != null;
	}

	/** Whether the platform's desktop services (opening files and pages) can be used. */
	public static boolean isAvailable() {
		return isDesktop() && Desktop.isDesktopSupported();
	}

	/**
	 * Whether the program runs in scenario mode (the setting workbench.scenarioMode): the UeXceler
	 * window's tabs then stand in a header bar of their own.
	 */
	public static boolean isScenarioMode() {
		return Boolean.getBoolean("workbench.scenarioMode");
	}

	/** Whether views show their navigation bar (tabs and diagram tool bar): on a desktop. */
	public static boolean isNavigationEnabled() {
		return isDesktop();
	}
}
