/*
 * Holds process-wide switches as static volatile fields, which any thread reads and writes without
 * locks. A caller flips a switch through its setter and later puts back the value it returned:
 * boolean old = setTracking(false); ... setTracking(old). checkAccess combines the read-only flag
 * with the three allow switches. The remaining queries ask AWT, Swing and the os.name system
 * property directly and keep no state of their own.
 */
package app.workitem.transit;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

/**
 * The state the model works in, set by the program while it runs: batch and offline mode, the
 * switches that hold back tracking, painting or updates during bulk changes, and what the
 * running session allows. Each setter answers the value the switch had, for the caller to put
 * back.
 */
public final class Environment {

    /**
     * readOnly, importing, exporting and authorEdition have no setter in this class, so they keep
     * their initial false.
     */
    private static volatile boolean readOnly;
    private static volatile boolean offline;
    private static volatile boolean batchMode;
    /**
     * tracking, paintEnabled, formattingEnabled and the three allow switches start true; every
     * other switch starts false.
     */
    private static volatile boolean tracking = true;
    private static volatile boolean deferringUpdates;
    private static volatile boolean suppressed;
    private static volatile boolean paintEnabled = true;
    private static volatile boolean formattingEnabled = true;
    private static volatile boolean forceUpdate;
    private static volatile boolean atomic;
    private static volatile boolean allowNamespaces = true;
    private static volatile boolean allowExport = true;
    private static volatile boolean allowDelete = true;
    private static volatile boolean importing;
    private static volatile boolean exporting;
    private static volatile boolean authorEdition;

    private Environment() {
    }

    public static boolean isReadOnly() { return readOnly; }
    public static boolean isOffline() { return offline; }
    /**
     * Returning the old value lets nested callers restore it in reverse order. If an outer caller
     * sets offline to true and an inner one sets it to true again, the inner call gets true back,
     * and restoring that leaves offline true for the outer caller.
     */
    public static boolean setOffline(boolean b) { boolean old = offline; offline = b; return old; }
    public static boolean isBatchMode() { return batchMode; }
    public static boolean setBatchMode(boolean b) { boolean old = batchMode; batchMode = b; return old; }
    public static boolean isTracking() { return tracking; }
    public static boolean setTracking(boolean b) { boolean old = tracking; tracking = b; return old; }
    public static boolean isDeferringUpdates() { return deferringUpdates; }
    public static boolean setDeferringUpdates(boolean b) { boolean old = deferringUpdates; deferringUpdates = b; return old; }
    public static boolean isSuppressed() { return suppressed; }
    public static boolean setSuppressed(boolean b) { boolean old = suppressed; suppressed = b; return old; }
    public static boolean isPaintEnabled() { return paintEnabled; }
    public static boolean setPaintEnabled(boolean b) { boolean old = paintEnabled; paintEnabled = b; return old; }
    public static boolean isFormattingEnabled() { return formattingEnabled; }
    public static boolean setFormattingEnabled(boolean b) { boolean old = formattingEnabled; formattingEnabled = b; return old; }
    public static boolean isForceUpdate() { return forceUpdate; }
    public static boolean setForceUpdate(boolean b) { boolean old = forceUpdate; forceUpdate = b; return old; }
    public static boolean isAtomic() { return atomic; }
    public static boolean setAtomic(boolean b) { boolean old = atomic; atomic = b; return old; }
    public static boolean isAllowNamespaces() { return allowNamespaces; }
    public static boolean setAllowNamespaces(boolean b) { boolean old = allowNamespaces; allowNamespaces = b; return old; }
    public static boolean isAllowExport() { return allowExport; }
    public static boolean setAllowExport(boolean b) { boolean old = allowExport; allowExport = b; return old; }
    public static boolean isAllowDelete() { return allowDelete; }
    public static boolean setAllowDelete(boolean b) { boolean old = allowDelete; allowDelete = b; return old; }
    public static boolean isImporting() { return importing; }
    public static boolean isExporting() { return exporting; }
    public static boolean isAuthorEdition() { return authorEdition; }

    /** Whether the session allows each kind of access asked for: writing, namespaces, export, delete. */
    public static boolean checkAccess(boolean write, boolean namespaces, boolean export, boolean delete) {
        // Only the kinds asked for are checked; a kind not asked for passes. For example,
        // write=true and delete=true with readOnly false and allowDelete false give true && true
        // && true && false = false. With no kinds asked for, the result is always true.
        return (!write || !readOnly) && (!namespaces || allowNamespaces) && (!export || allowExport)
                && (!delete || allowDelete);
    }

    /**
     * True when the JVM has no display, keyboard or mouse, as in a server run.
     */
    public static boolean isHeadless() { return GraphicsEnvironment.isHeadless(); }

    /** Whether a user is there to answer: a screen, and not running a batch. */
    public static boolean isInteractive() { return !batchMode && !GraphicsEnvironment.isHeadless(); }

    /**
     * True on any thread other than the Swing event dispatch thread, for code that must hand its
     * UI work over to that thread.
     */
    public static boolean isOffEventThread() { return !SwingUtilities.isEventDispatchThread(); }

    /**
     * os.name is lower-cased before the prefix test, so "Mac OS X" matches. An absent property
     * reads as "", which gives false.
     */
    public static boolean isMacOs() { return System.getProperty("os.name", "").toLowerCase().startsWith("mac"); }
}
