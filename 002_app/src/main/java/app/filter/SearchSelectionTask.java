package app.filter;

/**
 * Run after a search: the grid's actions follow the rows the search selected.
 */
class SearchSelectionTask implements Runnable {

    private final GridPanel owner;

    SearchSelectionTask(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateSelection();
    }
}
