/*
 * Relays item change notifications unchanged to the diagram editor's itemsChanged method, passing
 * along both the source and the array of changed items.
 */
package app.chooser;

import app.change.ChangeItem;
import app.change.ChangeSource;
import app.change.ItemChangeListener;

class ChangeForwarder implements ItemChangeListener {
    final DiagramEditor owner;

    ChangeForwarder(DiagramEditor owner) {
        this.owner = owner;
    }

    @Override
    public void itemsChanged(ChangeSource source, ChangeItem[] items) {
        owner.itemsChanged(source, items);
    }
}
