/*
 * Runnable that passes an already fetched item array to CategoryView.applyItems, which
 * CategoryView queues on the event thread.
 */
package app.explorer;

class ItemsUpdateTask implements Runnable {
    final FileEntry[] items;
    final CategoryView owner;

    ItemsUpdateTask(CategoryView owner, FileEntry[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.applyItems(items);
    }
}
