package app.util;

import java.util.Arrays;

/** Comparisons of strings and string lists. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether the two lists hold the same strings in the same order, a missing list counting as empty. */
    public static boolean stringsEqualsEmptyNotNull(String[] a, String[] b) {
        return Arrays.equals(a == null ? new String[0] : a, b == null ? new String[0] : b);
    }
}
