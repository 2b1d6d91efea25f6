package app.editor;

/**
 * Deferred task that gives keyboard focus to the owner's table.
 */
class FocusTableTask implements Runnable {

    final PropertyEditorPanel owner;

    FocusTableTask(PropertyEditorPanel arg0) {
        super();
        owner = arg0;
    }

    public void run() {
        owner.table.requestFocus();
    }
}
