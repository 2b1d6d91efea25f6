package app.shape;

/**
 * The resource-centric strip of the main window (the name of the element selected on a diagram):
 * how long it keeps showing an element before it lets it go; -1 keeps it.
 */
public final class ResourceCentric {

    private static volatile int autoHideDelay = -1;

    private ResourceCentric() {
    }

    /** The delay in milliseconds after which the element shown is let go; -1 for never. */
    public static void setAutoHideDelay(int delay) {
        autoHideDelay = delay < 0 ? -1 : delay;
    }

    public static int getAutoHideDelay() {
        return autoHideDelay;
    }
}
