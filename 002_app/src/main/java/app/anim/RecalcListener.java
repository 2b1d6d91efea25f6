/*
 * Lifecycle listener that recomputes the calculator's total into its field whenever an entry it
 * watches is created or changed.
 */
package app.anim;

class RecalcListener implements ElementLifecycleListener {
    final TotalCalculator calculator;

    RecalcListener(TotalCalculator calculator) {
        this.calculator = calculator;
    }

    public void onCreated() {
        calculator.updateTotal(calculator.field);
    }

    public void onChanged() {
        calculator.updateTotal(calculator.field);
    }
}
