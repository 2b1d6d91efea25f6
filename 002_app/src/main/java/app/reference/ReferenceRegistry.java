package app.reference;

import java.lang.ref.WeakReference;

/**
 * Lets the commands of the history refer to view items without keeping them alive: wrap gives a
 * weak reference to the item, unwrap the item again while it is still held elsewhere (null once
 * it was let go, as when its diagram was closed).
 */
public final class ReferenceRegistry {

    private static final ReferenceRegistry instance = new ReferenceRegistry();

    private ReferenceRegistry() {
    }

    public static ReferenceRegistry get() {
        return instance;
    }

    /** A reference to the object; null for null. */
    public Object wrap(Object object) {
        return object == null ? null : new WeakReference<>(object);
    }

    /** The object a reference made by wrap stands for; null for null or an object let go. */
    public Object unwrap(Object reference) {
        return reference instanceof WeakReference ? ((WeakReference<?>) reference).get() : null;
    }
}
