/*
 * Keeps the shared entry listener in step with group membership: added entries gain it, removed
 * entries lose it, and the total is recomputed after each change.
 */
package app.anim;

class ModelChangeListener implements EntryListener {
    final ElementLifecycleListener listener;
    final TotalCalculator calculator;

    ModelChangeListener(TotalCalculator calculator, ElementLifecycleListener listener) {
        this.calculator = calculator;
        this.listener = listener;
    }

    public void onEntryAdded(ModelElementEntry entry) {
        entry.addListener(listener);
        calculator.updateTotal(calculator.field);
    }

    public void onEntryRemoved(ModelElementEntry entry) {
        entry.removeListener(listener);
        calculator.updateTotal(calculator.field);
    }
}
