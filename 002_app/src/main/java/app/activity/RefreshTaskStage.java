package app.activity;

import javax.swing.SwingUtilities;

class RefreshTaskStage implements Runnable {

    final StartRefreshTask previous;

    RefreshTaskStage(StartRefreshTask previous) {
        this.previous = previous;
    }

    /**
     * Second hop; events queued since the first run before it.
     */
    public void run() {
        SwingUtilities.invokeLater(new FinishRefreshTask(this));
    }
}
