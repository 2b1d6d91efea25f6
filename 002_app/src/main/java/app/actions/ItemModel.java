package app.actions;

/** Refreshed by the action manager's tickCallbacks. */
public interface ItemModel {
    void refresh();
}
