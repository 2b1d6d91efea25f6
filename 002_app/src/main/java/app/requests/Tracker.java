package app.requests;

/** When an action was last queued for the team server (ms since 1970). */
public final class Tracker {
    private static volatile long lastQueued;

    private Tracker() {
    }

    public static void touch() {
        lastQueued = System.currentTimeMillis();
    }
}
