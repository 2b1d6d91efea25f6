package app.filter;

import java.util.Comparator;

/**
 * Sorts by several keys: the first comparator that tells two rows apart decides.
 */
class CompositeComparator implements Comparator {
    final Comparator[] comparators;

    CompositeComparator(Comparator[] comparators) {
        this.comparators = comparators;
    }

    public int compare(Object a, Object b) {
        for (Comparator comparator : comparators) {
            int result = comparator.compare(a, b);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
