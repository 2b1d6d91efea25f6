/*
 * Refreshes the display's value whenever its entry changes; creation events are ignored.
 */
package app.anim;

class ValueRefreshListener implements ElementLifecycleListener {
    final ValueDisplay display;

    ValueRefreshListener(ValueDisplay display) {
        this.display = display;
    }

    public void onCreated() {
    }

    public void onChanged() {
        display.updateValue(display.field);
    }
}
