package app.chooser;

/**
 * Delayed refresh calls.
 *
 */
class RefreshTask implements Runnable {

    final RefreshScheduler scheduler;

    RefreshTask(RefreshScheduler scheduler) {
        super();

        // set reference
        this.scheduler = scheduler;
    }

    /**
     * Runs on the event thread; the menu is updated before the counters.
     */
    public void run() {

        // update app menu
        scheduler.context.updateMenu();

        // update counters
        scheduler.context.updateCounters();
    }
}
