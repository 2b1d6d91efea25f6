package app.naming;

/**
 * Names and composite ids. A composite id is its parts joined by '$' (parent path + "$" + id).
 * Names are compared in normal form: trimmed, with each run of white space made one blank.
 */
public final class NameUtil {

    public static final char SEPARATOR = '$';

    private NameUtil() {
    }

    /** The name trimmed, with inner white space runs made one blank; null as "". */
    public static String normalize(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("\\s+", " ");
    }

    /** The id a name stands under: its normal form with blanks as '_' and no separators. */
    public static String toId(String name) {
        return normalize(name).replace(' ', '_').replace(SEPARATOR, '_');
    }

    /** The key a name is indexed under: its normal form in lower case. */
    public static String toKey(String name) {
        return normalize(name).toLowerCase();
    }

    public static String normalizeId(String id) {
        return id == null ? "" : id.trim();
    }

    /** Whether two names are the same in normal form, case aside. */
    public static boolean matches(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return normalize(a).equalsIgnoreCase(normalize(b));
    }

    public static String[] splitPath(String path) {
        if (path == null || path.isEmpty()) {
            return new String[0];
        }
        return path.split("\\" + SEPARATOR, -1);
    }

    public static String[] splitValues(String value) {
        return splitPath(value);
    }

    /** The last part of a composite id (the whole id when it has one part). */
    public static String getLastPart(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf(SEPARATOR) + 1);
    }

    public static String getLocalName(String path) {
        return getLastPart(path);
    }

    /** The id without its last part; null for an id of one part. */
    public static String removeLastPart(String path) {
        if (path == null) {
            return null;
        }
        int i = path.lastIndexOf(SEPARATOR);
        return i < 0 ? null : path.substring(0, i);
    }

    public static String getParent(String path) { return removeLastPart(path); }
    public static String parentOf(String path) { return removeLastPart(path); }
    public static String getParentName(String path) { return removeLastPart(path); }
}
