package app.filter;

/**
 * Loads a grid's rows off the event thread (GridPanel.loadInBackground).
 */
class ItemModel implements Runnable {
    final GridPanel owner;

    ItemModel(GridPanel owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.reload();
    }
}
