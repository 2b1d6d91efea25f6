package app.util;

import app.platform.Platform;

/**
 * The installer's name for the operating system checks that Platform makes.
 */
public final class OsUtils {

	private OsUtils() {
	}

	public static boolean isWindows() {
		return Platform.isWindows();
	}

	public static boolean isMac() {
		return Platform.isMac();
	}
}
