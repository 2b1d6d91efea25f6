package app.activity;

import java.awt.Rectangle;

class ScrollToTopTask implements Runnable {

    final ActivityPanel panel;

    ScrollToTopTask(ActivityPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // A 1x1 rectangle at the origin scrolls the pane back to its top-left corner.
        panel.samplePane.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
    }
}
