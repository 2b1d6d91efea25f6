package app.workitem;

/**
 * A project's switch for refreshing its views after model changes. It is on until turned off, as
 * a copy does while it runs, and is turned back on afterwards.
 */
public class RefreshFlag {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
