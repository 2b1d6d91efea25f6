package v.clo;

/**
 * A task that does not run again while it is running: a call made from inside its own work (a
 * layout that revalidates what it lays out) is dropped.
 */
public abstract class GuardedTask implements Runnable {
    private boolean running;

    protected abstract void perform();

    public final void run() {
        if (!running) {
            running = true;
            try {
                perform();
            } finally {
                running = false;
            }
        }
    }
}
