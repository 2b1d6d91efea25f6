package app.archive;

/**
 * Runnable that restores deferred deletion state on the EDT.
 */
final class DeferredRestore implements Runnable {
    /**
     * Carries the owner flag so the event-thread call ends the same session.
     */
    final boolean enabled;

    DeferredRestore(boolean enabled) {
        this.enabled = enabled;
    }

    public void run() {
        ModelDeleter.endDeletionSession(enabled);
    }
}
