/*
 * Gathers log entries into one static writer: nothing is written until setWriter has given a
 * non-null writer and setEnabled(true) has been called, and log shares the class lock with both
 * setters, so entries reach the writer one at a time.
 */
package common.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static log of the launcher. Entries reach the writer it is given, and only while it is enabled.
 */
public final class Logger {

	public static final int DEBUG = 0;
	public static final int ERROR = 1;

	private static LogWriter writer;
	private static boolean enabled;

	private Logger() {
	}

	public static synchronized void setWriter(LogWriter w) {
		writer = w;
	}

	public static synchronized void setEnabled(boolean on) {
		enabled = on;
	}

	public static void debug(Object message) {
		log(message, DEBUG);
	}

	public static void error(Object message) {
		log(message, ERROR);
	}

	private static synchronized void log(Object message, int level) {
		if (!enabled || writer == null) {
			return;
		}
		String text;
		// A Throwable becomes its full stack trace; anything else, null included, goes through
		// String.valueOf.
		if (message instanceof Throwable) {
			StringWriter trace = new StringWriter();
			((Throwable) message).printStackTrace(new PrintWriter(trace));
			text = trace.toString();
		} else {
			text = String.valueOf(message);
		}
		writer.write(text, level);
	}

}
