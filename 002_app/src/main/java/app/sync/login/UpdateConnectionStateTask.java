package app.sync.login;

/** Updates the UeXceler window to the project's connection, on the event thread. */
class UpdateConnectionStateTask implements Runnable {

    final UeXcelerFrame frame;

    UpdateConnectionStateTask(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.updateConnectionState();
    }
}
