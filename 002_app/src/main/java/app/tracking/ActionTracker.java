package app.tracking;

/** Keeps when the user last started an action on a diagram (a drag, a click on a tool). */
public final class ActionTracker {
    private static volatile long lastAction;

    private ActionTracker() {
    }

    public static void record() {
        lastAction = System.currentTimeMillis();
    }
}
