/*
 * Lifecycle listener that recomputes the AggregateValueBinder's label, through updateLabel with
 * the binder's own label, on both creation and change events.
 */
package app.anim;

class ChangeForwarder implements ElementLifecycleListener {
    final AggregateValueBinder binder;

    ChangeForwarder(final AggregateValueBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onCreated() {
        this.binder.updateLabel(this.binder.label);
    }

    @Override
    public void onChanged() {
        this.binder.updateLabel(this.binder.label);
    }
}
