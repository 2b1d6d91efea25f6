package app.anim;

import javax.swing.JScrollBar;

/**
 * A runnable task to restore the scroll position of the workflow
 */
class ScrollRestoreTask implements Runnable {

    /**
     * The position to scroll to
     */
    final Integer position;

    /**
     * The panel this controls
     */
    final ProcessStepsPanel panel;


    /**
     * Creates a new task which scrolls to a specific position
     *
     * @param panel The panel this controls
     * @param position The point to scroll to
     */
    ScrollRestoreTask(ProcessStepsPanel panel, Integer position) {
        this.panel = panel;
        this.position = position;
    }

    /**
     * A null position means nothing was recorded, so the view scrolls to the top. JScrollBar
     * clamps values outside its range.
     */
    public void run() {

        JScrollBar scrollBar = panel.scrollPane.getVerticalScrollBar();

        if (scrollBar != null)
            scrollBar.setValue(position == null ? 0 : position.intValue());
    }

}
