package app.workitem;

/**
 * A project's switch for taking in model updates. It is on until turned off, as a copy does
 * while it runs, and is turned back on afterwards.
 */
public class UpdateFlag {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
