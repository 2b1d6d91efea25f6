package app.canvas;

/**
 * The editor's selection as its edit parts change it: each change marks the selection for
 * drawing again, which the editor takes up on its next refresh.
 */
public class SelectionManager extends SelectionModel {
    private boolean refreshNeeded;

    public void clearSelection() {
        if (clear()) {
            refreshNeeded = true;
        }
    }

    public void select(Object item) {
        if (add(item)) {
            refreshNeeded = true;
        }
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }

    /** Whether the selection is to be drawn again; asking clears the mark. */
    public boolean takeRefreshNeeded() {
        boolean needed = refreshNeeded;
        refreshNeeded = false;
        return needed;
    }
}
