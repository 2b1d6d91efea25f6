package app.context;

/**
 * The context a view is being made in (the catalog or diagram it is made for). A caller saves it
 * before making a view and restores it after, so what the making changed is undone.
 */
public final class ContextStack {
    private static final ContextStack INSTANCE = new ContextStack();

    private Object current;

    private ContextStack() {
    }

    public static ContextStack getInstance() {
        return INSTANCE;
    }

    public void setCurrent(Object current) {
        this.current = current;
    }

    /** The current context, to hand back to restore. */
    public Object save() {
        return current;
    }

    public void restore(Object saved) {
        current = saved;
    }
}
