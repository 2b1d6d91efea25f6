package app.canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.view.Bounds;

/**
 * What is selected on a diagram editor, in the order it was selected, each item once.
 */
public class SelectionModel {
    private final List<Object> items = new ArrayList<>();

    /** Adds the item; false when it was selected already. */
    public boolean add(Object item) {
        if (item == null || items.contains(item)) {
            return false;
        }
        items.add(item);
        return true;
    }

    public boolean remove(Object item) {
        return items.remove(item);
    }

    /** Empties the selection; false when it was empty. */
    public boolean clear() {
        if (items.isEmpty()) {
            return false;
        }
        items.clear();
        return true;
    }

    public boolean contains(Object item) {
        return items.contains(item);
    }

    public boolean hasSelection() {
        return !items.isEmpty();
    }

    /** Everything selected. */
    public Vector getSelectedItems() {
        return new Vector<>(items);
    }

    /** The selected figures. */
    public Vector getSelectedShapes() {
        Vector<Object> shapes = new Vector<>();
        for (Object item : items) {
            if (item instanceof Bounds) {
                shapes.add(item);
            }
        }
        return shapes;
    }
}
