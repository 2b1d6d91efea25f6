package app.sync.login;

/** The Refresh of the UeXceler window's tab tool bars: the tab in front (and the use case, story and sprint tabs) load again. */
class ExpandableItemPanel implements Runnable {

    final UeXcelerFrame frame;

    ExpandableItemPanel(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.refreshCurrent();
    }
}
