/*
 * Writes the program's log entries as single text lines of time, level, message and an optional
 * stack trace. Every public method funnels into one synchronized write, which lazily opens the
 * shared file writer on first use and prints each line both there and to the standard error
 * stream. The many error, warn, info and log variants differ only in name and level. A separate
 * start time supports simple elapsed-time measurements through resetTimer and logElapsed.
 */
package app.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The program's log: each entry goes, with its time and level, to the log file
 * (~/.workbench/workbench.log, or the file the system property workbench.log names) and to the
 * standard error stream. Debug entries are written only when the system property workbench.debug
 * is true.
 */
public final class Logger2 {

    /**
     * Read once when the class loads, so setting workbench.debug afterwards changes nothing.
     */
    private static final boolean DEBUG = Boolean.getBoolean("workbench.debug");
    /**
     * Opened by out() on the first write and shared by every caller; it is touched only under the
     * class lock.
     */
    private static PrintWriter out;
    /**
     * Starts when the class loads, so logElapsed before any resetTimer measures from the logger's
     * first use.
     */
    private static long timerStart = System.currentTimeMillis();

    private Logger2() {
    }

    public static File getLogFile() {
        String path = System.getProperty("workbench.log");
        // An empty property counts as unset and falls back to the file in the user's home folder.
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        return new File(new File(System.getProperty("user.home"), ".workbench"), "workbench.log");
    }

    private static synchronized PrintWriter out() {
        if (out == null) {
            try {
                File file = getLogFile();
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                // Appends to entries of earlier runs, and autoflush pushes each println to the
                // file at once.
                out = new PrintWriter(new FileWriter(file, true), true);
            } catch (IOException e) {
                // When the file cannot be opened, the log goes to the standard error stream, so
                // each entry then appears there twice, once from here and once from write.
                out = new PrintWriter(System.err, true);
            }
        }
        return out;
    }

    private static synchronized void write(String level, Object message, Throwable t) {
        StringBuilder sb = new StringBuilder();
        // The timestamp reads year-month-day, then hours:minutes:seconds.milliseconds, followed by
        // the level name.
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()))
                .append(' ').append(level);
        if (message != null) {
            sb.append(' ').append(message);
        }
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            // Trimming drops the stack trace's trailing line break, so println ends the entry with
            // exactly one.
            sb.append(System.lineSeparator()).append(sw.toString().trim());
        }
        String line = sb.toString();
        out().println(line);
        System.err.println(line);
    }

    public static void error(String message) { write("ERROR", message, null); }
    public static void error(Throwable t) { write("ERROR", null, t); }
    public static void error(String message, Throwable t) { write("ERROR", message, t); }
    public static void e(String message) { error(message); }
    public static void logError(String message) { error(message); }
    public static void logError(Throwable t) { error(t); }
    public static void logException(Throwable t) { error(t); }
    public static void log(Throwable t) { error(t); }
    public static void log(String message) { write("INFO", message, null); }
    public static void severe(Throwable t) { write("SEVERE", null, t); }
    public static void logSevere(String message) { write("SEVERE", message, null); }
    public static void logProblem(String message) { write("WARN", message, null); }
    public static void warn(String message) { write("WARN", message, null); }
    public static void warn(Throwable t) { write("WARN", null, t); }
    public static void logWarning(String message) { warn(message); }
    public static void logWarning(Throwable t) { warn(t); }
    public static void info(String message) { write("INFO", message, null); }
    public static void logInfo(String message) { info(message); }
    public static void logMessage(String message) { info(message); }

    public static boolean isDebugEnabled() { return DEBUG; }

    public static void debug(Object message) {
        if (DEBUG) {
            // A Throwable given to debug is logged with its full stack trace instead of its
            // toString text.
            if (message instanceof Throwable) {
                write("DEBUG", null, (Throwable) message);
            } else {
                write("DEBUG", message, null);
            }
        }
    }

    public static void trace(Throwable t) { debug(t); }

    /** Logs the current thread's stack, at most depth frames below the caller. */
    public static void dumpStack(int depth) {
        // Frame 0 is dumpStack itself, so the loop starts at 1. A depth of 3 logs frames 1 to 3,
        // the first being whoever called dumpStack (printStack when called through it). The entry
        // is written even when debug is off.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder("stack:");
        for (int i = 1; i < stack.length && i <= depth; i++) {
            sb.append(System.lineSeparator()).append("\tat ").append(stack[i]);
        }
        write("DEBUG", sb, null);
    }

    public static void printStack(int depth) { dumpStack(depth); }

    public static synchronized void resetTimer() { timerStart = System.currentTimeMillis(); }

    /** Logs the time since the last resetTimer, under the given task name. */
    public static void logElapsed(String task) {
        // Example: resetTimer, then 250 ms later logElapsed("load") writes an INFO entry "load:
        // 250 ms".
        info(task + ": " + (System.currentTimeMillis() - timerStart) + " ms");
    }

    public static synchronized void flush() {
        if (out != null) {
            out.flush();
        }
    }
}
