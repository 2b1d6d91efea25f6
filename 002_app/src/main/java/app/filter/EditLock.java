package app.filter;

/**
 * Set while a view loads or applies its own state, so that its listeners ignore the change events
 * that this raises instead of taking them for the user's edits.
 */
public class EditLock {
    private volatile boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLoading() {
        return locked;
    }

    public void setLoading(boolean loading) {
        this.locked = loading;
    }
}
