package app.sort;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Orders elements as a previous list had them: those it held keep their former order, before
 * the others, which follow in the given order.
 */
public class StableSorter<T> implements Comparator<T> {

    private final Comparator<? super T> order;
    private final Map<T, Integer> previous = new HashMap<>();

    public StableSorter(Comparator<? super T> order, T[] previous) {
        this.order = order;
        for (int i = 0; i < previous.length; i++) {
            this.previous.putIfAbsent(previous[i], i);
        }
    }

    public int compare(T a, T b) {
        Integer ia = previous.get(a);
        Integer ib = previous.get(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null || ib != null) {
            return ia != null ? -1 : 1;
        }
        return order.compare(a, b);
    }

    /** Whether the elements already stand as a StableSorter over the previous list would put them. */
    public static <T> boolean isAlreadySorted(Comparator<? super T> order, T[] previous, T[] elements) {
        StableSorter<T> sorter = new StableSorter<>(order, previous);
        for (int i = 1; i < elements.length; i++) {
            if (sorter.compare(elements[i - 1], elements[i]) > 0) {
                return false;
            }
        }
        return true;
    }
}
