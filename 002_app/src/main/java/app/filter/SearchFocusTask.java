package app.filter;

/**
 * Puts the focus into a grid's name field, with its text selected, once the filter bar is shown.
 */
class SearchFocusTask implements Runnable {
    final GridPanel owner;

    SearchFocusTask(GridPanel owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.nameField.requestFocus();
        this.owner.nameField.selectAll();
    }
}
