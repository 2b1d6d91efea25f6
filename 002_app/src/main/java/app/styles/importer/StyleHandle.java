package app.styles.importer;

/**
 * A style as a template keeps it (named as its style, so that the import dialog sorts handles and
 * styles alike): the style itself (replaced when an imported version is chosen),
 * whether it was applied by the last import, and whether it was changed since it was stored.
 */
public class StyleHandle<T extends Named> implements Named {
    private T style;
    private boolean applied;
    private boolean modified;

    public StyleHandle(T style) {
        this.style = style;
    }

    public T getStyle() {
        return style;
    }

    /** The name of the style held. */
    public String getName() {
        return style.getName();
    }

    public void setStyle(T style) {
        this.style = style;
        this.modified = true;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
