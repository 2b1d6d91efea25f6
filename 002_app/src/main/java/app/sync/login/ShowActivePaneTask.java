package app.sync.login;

/** Shows the pane of the project's mode in the UeXceler window, on the event thread. */
class ShowActivePaneTask implements Runnable {

    final UeXcelerFrame frame;

    ShowActivePaneTask(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.showActivePane();
    }
}
