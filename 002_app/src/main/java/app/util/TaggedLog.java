package app.util;

/**
 * Log entries of one kind, marked with their tag so they can be found in the log.
 */
public final class TaggedLog {

    private TaggedLog() {
    }

    public static void log(String message, String tag) {
        Logger2.info("[" + tag + "] " + message);
    }
}
