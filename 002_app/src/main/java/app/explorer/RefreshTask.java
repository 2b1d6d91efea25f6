/*
 * Runnable that CategoryView runs on a new thread to call its refresh off the event thread.
 */
package app.explorer;

class RefreshTask implements Runnable {
    final CategoryView owner;

    RefreshTask(CategoryView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
