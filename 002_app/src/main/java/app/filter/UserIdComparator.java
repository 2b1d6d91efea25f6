/*
 * Orders grid rows by their records' user IDs: compare reads each row's ID, and compareIds walks
 * both strings side by side, comparing runs of digits as whole numbers and other characters
 * regardless of case, so UC2 sorts before UC10. A descending entry negates the result.
 */
package app.filter;

import java.util.Comparator;

import app.project.Project;

/**
 * Sorts grid rows by user ID, numbers within an ID by their value (UC2 before UC10); rows
 * without an ID come first.
 */
class UserIdComparator implements Comparator {
    final ObjectTableModel model;
    final boolean ascending;
    final Project project;

    UserIdComparator(ObjectTableModel model, boolean ascending, Project project) {
        this.model = model;
        this.ascending = ascending;
        this.project = project;
    }

    public int compare(Object a, Object b) {
        int result = compareIds(((SearchRecord) a).getUserId(), ((SearchRecord) b).getUserId());
        return ascending ? result : -result;
    }

    static int compareIds(String first, String second) {
        // A null ID sorts before any non-null one, and two nulls are equal.
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        int i = 0;
        int j = 0;
        while (i < first.length() && j < second.length()) {
            char c1 = first.charAt(i);
            char c2 = second.charAt(j);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int end1 = i;
                while (end1 < first.length() && Character.isDigit(first.charAt(end1))) {
                    end1++;
                }
                int end2 = j;
                while (end2 < second.length() && Character.isDigit(second.charAt(end2))) {
                    end2++;
                }
                // BigInteger takes digit runs of any length without overflow; leading zeros make
                // no difference, so "07" equals "7" and the walk goes on after both runs.
                int result = new java.math.BigInteger(first.substring(i, end1)).compareTo(new java.math.BigInteger(second.substring(j, end2)));
                if (result != 0) {
                    return result;
                }
                i = end1;
                j = end2;
            } else {
                int result = Character.compare(Character.toLowerCase(c1), Character.toLowerCase(c2));
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }
        // Reached when one string has run out: the one with fewer characters left sorts first, so
        // UC1 comes before UC1a (0 - 1 = -1).
        return (first.length() - i) - (second.length() - j);
    }
}
