package app.activity;

import javax.swing.SwingUtilities;

// first of three nested deferrals before the alert flag is reset
class StartRefreshTask implements Runnable {

    final ShowDeliverableCallback callback;

    StartRefreshTask(ShowDeliverableCallback callback) {
        this.callback = callback;
    }

    /**
     * Re-posts instead of acting, so the reset waits behind events queued meanwhile.
     */
    public void run() {
        SwingUtilities.invokeLater(new RefreshTaskStage(this));
    }
}
