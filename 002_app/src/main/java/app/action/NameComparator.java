package app.action;

/** Whether two project names are the same name: equal apart from case and surrounding blanks. */
public final class NameComparator {
    private NameComparator() {
    }

    public static boolean matches(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.trim().equalsIgnoreCase(b.trim());
    }
}
