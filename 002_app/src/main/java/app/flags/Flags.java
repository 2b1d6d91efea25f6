package app.flags;

/** Program-wide switches; history recording is suspended while the system property "history.suspended" is set. */
public final class Flags {
    private Flags() {
    }

    public static boolean isSuspended() {
        return Boolean.getBoolean("history.suspended");
    }
}
