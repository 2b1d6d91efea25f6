package app.chooser;

import java.util.ArrayList;
import java.util.List;

import app.diagram.GridModelEntry;

/** The entries selected in the model grid; a refresh drops those whose element was deleted. */
class GridSelection {

    private final List<GridModelEntry> selected = new ArrayList<>();

    void clear() {
        selected.clear();
    }

    void select(GridModelEntry entry) {
        if (!selected.contains(entry)) {
            selected.add(entry);
        }
    }

    void refresh() {
        selected.removeIf(entry -> entry.getElement().isDeleted());
    }

    List<GridModelEntry> getSelected() {
        return new ArrayList<>(selected);
    }
}
