/*
 * Runnable that moves keyboard focus to the owning panel's table when run.
 */
package app.editor;

class FocusTableTask implements Runnable {

    final PropertyEditorPanel owner;

    FocusTableTask(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        owner.table.requestFocus();
    }
}
