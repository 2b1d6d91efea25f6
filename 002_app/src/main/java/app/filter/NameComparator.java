package app.filter;

import java.util.Comparator;

/**
 * Sorts grid rows by their shown names (an unnamed row by its "Unnamed" title), with or without
 * case.
 */
class NameComparator implements Comparator {
    final boolean ascending;
    final boolean respectCase;

    NameComparator(boolean ascending, boolean respectCase) {
        this.ascending = ascending;
        this.respectCase = respectCase;
    }

    public int compare(Object a, Object b) {
        String first = ObjectTableModel.titleOf((SearchRecord) a);
        String second = ObjectTableModel.titleOf((SearchRecord) b);
        int result = respectCase ? first.compareTo(second) : first.compareToIgnoreCase(second);
        return ascending ? result : -result;
    }
}
