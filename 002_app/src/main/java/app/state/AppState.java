package app.state;

/**
 * The program's own state: whether it is shutting down (set once the shutdown hook runs), so that
 * windows stop telling their listeners of changes.
 */
public final class AppState {

    private static volatile boolean shuttingDown;

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> shuttingDown = true));
    }

    private AppState() {
    }

    public static boolean isShuttingDown() {
        return shuttingDown;
    }
}
