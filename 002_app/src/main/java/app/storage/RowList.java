/*
 * Keeps one kind of row in the order added. The zero-length array given at construction lets
 * toArray return a correctly typed T[].
 */
package app.storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows of one kind a user-story data file holds. */
public class RowList<T> {
    private final List<T> rows = new ArrayList<>();
    private final T[] empty;

    public RowList(T[] empty) {
        this.empty = empty;
    }

    public int size() {
        return rows.size();
    }

    public void add(T row) {
        rows.add(row);
    }

    /**
     * Replaces the rows rather than appending to them.
     */
    public void setAll(T[] all) {
        rows.clear();
        rows.addAll(Arrays.asList(all));
    }

    public T[] toArray() {
        // The given array is filled and returned itself when it is large enough, so it must stay
        // zero-length to give a new array each call.
        return rows.toArray(empty);
    }
}
