package app.model;

/**
 * Whether the model's property change events are held back (while a merge rebuilds the model, the
 * views are refreshed once at its end instead).
 */
public final class ChangeEvents {
    private static volatile boolean silent;

    private ChangeEvents() {
    }

    /** Holds the events back, or lets them through again; the earlier setting is returned. */
    public static boolean setSilent(boolean value) {
        boolean old = silent;
        silent = value;
        return old;
    }

    public static boolean isSilent() {
        return silent;
    }
}
