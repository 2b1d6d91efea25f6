package app.util;

/**
 * Compares version strings such as "17.2" part by part, numbers by value.
 */
public final class Versions {

    private Versions() {
    }

    /**
     * Negative, zero or positive as the first version is lower than, equal to or higher than the
     * second; a missing part counts as 0.
     */
    public static int compare(String v1, String v2) {
        String[] a = v1.split("[.\\s]+");
        String[] b = v2.split("[.\\s]+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            }
            else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
