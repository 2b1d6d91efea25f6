package app.workitem.transit;

/**
 * Helpers the model's callers share for comparing values.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** Equal texts, two nulls included. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
