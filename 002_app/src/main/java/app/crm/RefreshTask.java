package app.crm;

/** A build of the matrix that a later one cancels. */
abstract class RefreshTask {

    private volatile boolean cancelled;

    boolean isCancelled() {
        return cancelled;
    }

    void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
