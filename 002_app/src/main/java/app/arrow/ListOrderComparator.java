package app.arrow;

import java.util.Comparator;
import java.util.List;

/**
 * Orders items as they stand in a given list (a drag's new order); items not in it go last.
 */
class ListOrderComparator<T> implements Comparator<T> {
    private final List<T> order;

    ListOrderComparator(List<T> order) {
        this.order = order;
    }

    @Override
    public int compare(T first, T second) {
        return Integer.compare(indexOf(first), indexOf(second));
    }

    private int indexOf(T item) {
        int index = order.indexOf(item);
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
