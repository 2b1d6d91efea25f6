package app.filter;

/**
 * Refreshes a grid after a renamed row's edit has finished (the name may change its order and
 * the names shown elsewhere in the grid).
 */
class RefreshTask implements Runnable {
    final ObjectTableModel model;

    RefreshTask(ObjectTableModel model) {
        this.model = model;
    }

    public void run() {
        this.model.context.refresh();
    }
}
