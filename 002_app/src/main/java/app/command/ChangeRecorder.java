package app.command;

import app.filter.GridPanel;

/**
 * Notes whether a grid cell edit changed more than its cell (a rename: the grid's order and the
 * names shown elsewhere), so that undoing or redoing it refreshes the whole grid.
 */
public class ChangeRecorder {
    private final GridPanel grid;
    private boolean changed;

    public ChangeRecorder(GridPanel grid) {
        this.grid = grid;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public GridPanel getGrid() {
        return grid;
    }
}
