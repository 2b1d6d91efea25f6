/*
 * Lifecycle listener that recomputes a SingleValueBinder's label whenever the bound entry is
 * created or changed.
 */
package app.anim;

class SingleChangeForwarder implements ElementLifecycleListener {
    final SingleValueBinder binder;

    SingleChangeForwarder(final SingleValueBinder binder) {
        this.binder = binder;
    }

    public void onCreated() {
        this.binder.updateLabel(this.binder.label);
    }

    public void onChanged() {
        this.binder.updateLabel(this.binder.label);
    }
}
