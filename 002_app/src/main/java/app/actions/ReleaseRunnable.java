package app.actions;

/** Lets go of the closing workspace's server sessions, on the event thread. */
class ReleaseRunnable implements Runnable {
    private final OfflineListener owner;

    ReleaseRunnable(OfflineListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.manager.switchSource(ViewDiagram.UeXceler, null);
        owner.manager.switchSource(ViewDiagram.JIT, null);
    }
}
