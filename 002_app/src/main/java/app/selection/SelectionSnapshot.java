package app.selection;

/**
 * What a selection source shows and has selected, kept so that it can be shown again later
 * (SelectionSource.restoreState). A copy stays as it is while the source's own snapshot changes.
 */
public abstract class SelectionSnapshot {

    public abstract SelectionSnapshot copy();
}
