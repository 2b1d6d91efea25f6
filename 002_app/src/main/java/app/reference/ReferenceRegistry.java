package app.reference;

/**
 * Hands the commands of the history references to the view items they change: wrap gives a
 * reference to the item, unwrap the item it stands for. A command keeps only references, so letting
 * go of them (release) lets go of the items; a reference not made here stands for nothing.
 */
public final class ReferenceRegistry {

    private static final ReferenceRegistry instance = new ReferenceRegistry();

    /** A reference made by wrap. */
    private static final class Reference {
        final Object target;

        Reference(Object target) {
            this.target = target;
        }
    }

    private ReferenceRegistry() {
    }

    public static ReferenceRegistry get() {
        return instance;
    }

    /** A reference to the object; null for null. */
    public Object wrap(Object object) {
        return object == null ? null : new Reference(object);
    }

    /** The object a reference made by wrap stands for; null for null or anything else. */
    public Object unwrap(Object reference) {
        return reference instanceof Reference ? ((Reference) reference).target : null;
    }
}
