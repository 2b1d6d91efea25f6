package app.workitem.transit;

/**
 * Equality of property values, with references compared by the id of the element they stand for,
 * so that a proxy equals its element.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    public static boolean equal(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof MetaModelReference && b instanceof MetaModelReference) {
            String id = ((MetaModelReference) a).getId();
            return id != null && id.equals(((MetaModelReference) b).getId());
        }
        return a.equals(b);
    }
}
