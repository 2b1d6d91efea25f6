package app.util;

/**
 * The installer's log: messages and stack traces go to standard error.
 */
public final class Log {

	private Log() {
	}

	public static void log(String message) {
		System.err.println(message);
	}

	public static void error(String message) {
		System.err.println("ERROR " + message);
	}

	public static void log(Throwable e) {
		e.printStackTrace();
	}
}
