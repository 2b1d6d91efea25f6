package app.sync.login;

/** Refreshes the UeXceler window's panels after the project's offline state changed, on the event thread. */
class RefreshOnlineStateTask implements Runnable {

    final UeXcelerFrame frame;

    RefreshOnlineStateTask(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.refreshOnlineState();
    }
}
