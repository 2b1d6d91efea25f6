/*
 * Holds a parent's entries in order, with no duplicates by equals. It keeps each LogicalView
 * entry's own parent list in step through addParent and removeParent with the owner. iterator
 * returns an iterator over a copy, so the list can change during iteration.
 */
package app.logicalview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.views.LogicalView;

/** The ordered entries of a logical view parent, each entry knowing its parents. */
class LogicalViewList {
    private final LogicalViewParent owner;
    private final List<LogicalViewElement> elements = new ArrayList<>();

    LogicalViewList(LogicalViewParent owner) {
        this.owner = owner;
    }

    Iterator iterator() {
        return new ArrayList<>(elements).iterator();
    }

    LogicalViewElement[] toArray() {
        return elements.toArray(new LogicalViewElement[0]);
    }

    void add(LogicalViewElement element) {
        // Adding an entry that is already listed does nothing, so addParent runs at most once per
        // add.
        if (!elements.contains(element)) {
            elements.add(element);
            if (element instanceof LogicalView) {
                ((LogicalView) element).addParent(owner);
            }
        }
    }

    void remove(LogicalViewElement element) {
        // removeParent is called only when something was actually removed.
        if (elements.remove(element) && element instanceof LogicalView) {
            ((LogicalView) element).removeParent(owner);
        }
    }

    boolean contains(LogicalViewElement element) {
        return elements.contains(element);
    }

    int indexOf(LogicalViewElement element) {
        return elements.indexOf(element);
    }

    /**
     * Example: with [A,B,C], set(0,C) finds C at 2 and writes A there, giving [A,B,A]. It then
     * puts C at 0, giving [C,B,A]. The old entry A is still listed, so its parent stays.
     */
    void set(int index, LogicalViewElement element) {
        int existing = elements.indexOf(element);
        if (existing >= 0 && existing != index) {
            elements.set(existing, elements.get(index));
        }
        LogicalViewElement old = elements.set(index, element);
        if (old != element) {
            if (old instanceof LogicalView && !elements.contains(old)) {
                ((LogicalView) old).removeParent(owner);
            }
            if (element instanceof LogicalView) {
                ((LogicalView) element).addParent(owner);
            }
        }
    }
}
