package app.dashboard;

/**
 * An item of a dashboard (a shape, text, table, line ...): the common base that the item views of
 * app.ui.workitem are created for (UiFactory maps each item class to its view).
 */
public abstract class BaseTransformer {
    private final String name;

    protected BaseTransformer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + name;
    }
}
