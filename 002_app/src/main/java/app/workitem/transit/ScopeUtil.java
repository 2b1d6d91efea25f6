package app.workitem.transit;

/**
 * Scopes of elements: the parent an element is defined under.
 */
public final class ScopeUtil {

    private ScopeUtil() {
    }

    /** Whether two elements are defined under the same parent (both at the top: null). */
    public static boolean sameScope(MetaModelProxy a, MetaModelProxy b) {
        return a == null ? b == null : a.equals(b);
    }
}
