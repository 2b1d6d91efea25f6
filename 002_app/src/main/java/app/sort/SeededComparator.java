package app.sort;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Sorts by a comparator while keeping an existing order where the comparator finds two items
 * equal: items of the seed order keep their places among themselves, new items come after them.
 */
public class SeededComparator implements Comparator<Object> {

    private final Comparator comparator;
    private final Map<Object, Integer> positions = new HashMap<Object, Integer>();

    public SeededComparator(Comparator comparator, Object[] seed) {
        this.comparator = comparator;
        for (int i = 0; i < seed.length; i++) {
            positions.putIfAbsent(seed[i], i);
        }
    }

    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        int result = comparator.compare(a, b);
        if (result != 0) {
            return result;
        }
        Integer pa = positions.get(a);
        Integer pb = positions.get(b);
        if (pa == null || pb == null) {
            return pa != null ? -1 : pb != null ? 1 : 0;
        }
        return Integer.compare(pa, pb);
    }

    /**
     * Whether the items are already in the order the comparator, seeded with the existing order,
     * gives them, so sorting would change nothing.
     */
    public static boolean isSorted(Comparator comparator, Object[] seed, Object[] items) {
        SeededComparator seeded = new SeededComparator(comparator, seed);
        for (int i = 1; i < items.length; i++) {
            if (seeded.compare(items[i - 1], items[i]) > 0) {
                return false;
            }
        }
        return true;
    }
}
