package app.filter;

import java.util.Comparator;

/**
 * Sorts grid rows by the values of one column: empty values first, values of one comparable kind
 * by their order, all others by their text (with or without case).
 */
class DefaultComparator implements Comparator {
    final ObjectTableModel model;
    final boolean ascending;
    final boolean respectCase;
    final int column;

    DefaultComparator(ObjectTableModel model, boolean ascending, boolean respectCase, int column) {
        this.model = model;
        this.ascending = ascending;
        this.respectCase = respectCase;
        this.column = column;
    }

    public int compare(Object a, Object b) {
        Object first = model.getValueOf((SearchRecord) a, model.getColumns()[column]);
        Object second = model.getValueOf((SearchRecord) b, model.getColumns()[column]);
        int result = compareValues(first, second, respectCase);
        return ascending ? result : -result;
    }

    static int compareValues(Object first, Object second, boolean respectCase) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        if (!(first instanceof String) && first instanceof Comparable && first.getClass() == second.getClass()) {
            return ((Comparable) first).compareTo(second);
        }
        String text1 = first.toString();
        String text2 = second.toString();
        return respectCase ? text1.compareTo(text2) : text1.compareToIgnoreCase(text2);
    }
}
