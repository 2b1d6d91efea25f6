/*
 * Keeps the shared lifecycle listener attached only to entries in the list: each added entry gets
 * it, each removed entry loses it, and the binder's label is recomputed after either change.
 */
package app.anim;

class ModelChangeBridge implements EntryListener {
    final ElementLifecycleListener listener;
    final AggregateValueBinder binder;

    ModelChangeBridge(final AggregateValueBinder binder, final ElementLifecycleListener listener) {
        this.binder = binder;
        this.listener = listener;
    }

    @Override
    public void onEntryAdded(final ModelElementEntry entry) {
        entry.addListener(this.listener);
        this.binder.updateLabel(binder.label);
    }

    @Override
    public void onEntryRemoved(final ModelElementEntry entry) {
        entry.removeListener(this.listener);
        this.binder.updateLabel(binder.label);
    }
}
