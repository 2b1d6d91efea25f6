package app.workitem.transit;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

/**
 * The state the model works in, set by the program while it runs: batch and offline mode, the
 * switches that hold back tracking, painting or updates during bulk changes, and what the
 * running session allows.
 */
public final class Environment {

    private static volatile boolean readOnly;
    private static volatile boolean offline;
    private static volatile boolean batchMode;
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
    public static void setOffline(boolean b) { offline = b; }
    public static boolean isBatchMode() { return batchMode; }
    public static void setBatchMode(boolean b) { batchMode = b; }
    public static boolean isTracking() { return tracking; }
    public static void setTracking(boolean b) { tracking = b; }
    public static boolean isDeferringUpdates() { return deferringUpdates; }
    public static void setDeferringUpdates(boolean b) { deferringUpdates = b; }
    public static boolean isSuppressed() { return suppressed; }
    public static void setSuppressed(boolean b) { suppressed = b; }
    public static boolean isPaintEnabled() { return paintEnabled; }
    public static void setPaintEnabled(boolean b) { paintEnabled = b; }
    public static boolean isFormattingEnabled() { return formattingEnabled; }
    public static void setFormattingEnabled(boolean b) { formattingEnabled = b; }
    public static boolean isForceUpdate() { return forceUpdate; }
    public static void setForceUpdate(boolean b) { forceUpdate = b; }
    public static boolean isAtomic() { return atomic; }
    public static void setAtomic(boolean b) { atomic = b; }
    public static boolean isAllowNamespaces() { return allowNamespaces; }
    public static void setAllowNamespaces(boolean b) { allowNamespaces = b; }
    public static boolean isAllowExport() { return allowExport; }
    public static void setAllowExport(boolean b) { allowExport = b; }
    public static boolean isAllowDelete() { return allowDelete; }
    public static void setAllowDelete(boolean b) { allowDelete = b; }
    public static boolean isImporting() { return importing; }
    public static boolean isExporting() { return exporting; }
    public static boolean isAuthorEdition() { return authorEdition; }

    public static boolean isHeadless() { return GraphicsEnvironment.isHeadless(); }

    /** Whether a user is there to answer: a screen, and not running a batch. */
    public static boolean isInteractive() { return !batchMode && !GraphicsEnvironment.isHeadless(); }

    public static boolean isOffEventThread() { return !SwingUtilities.isEventDispatchThread(); }

    public static boolean isMacOs() { return System.getProperty("os.name", "").toLowerCase().startsWith("mac"); }
}
