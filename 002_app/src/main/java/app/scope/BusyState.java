/*
 * Holds a single busy flag that the dialog openers raise and clear.
 */
package app.scope;

public class BusyState {
    private boolean busy;

    public void setBusy(boolean busy) { this.busy = busy; }
    public boolean getBusy() { return this.busy; }
}
