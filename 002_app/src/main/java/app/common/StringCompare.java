package app.common;

import java.util.Arrays;

/** Comparisons of string lists. */
public final class StringCompare {

    private StringCompare() {
    }

    /** The same strings in the same order, where null and an empty list are the same. */
    public static boolean stringsEquals(String[] a, String[] b) {
        if (a == null || a.length == 0) {
            return b == null || b.length == 0;
        }
        return Arrays.equals(a, b);
    }
}
