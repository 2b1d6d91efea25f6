package app.workitem.transit;

/**
 * Comparing element proxies.
 */
public final class ProxyUtils {

    private ProxyUtils() {
    }

    /** Whether both stand for the same element: the same id in the same repository (both null counts). */
    public static boolean sameElement(MetaModelReference a, MetaModelReference b) {
        if (a == null || b == null) {
            return a == b;
        }
        ModelRepository ra = a.getMetaModelProxy().getModelRepository();
        ModelRepository rb = b.getMetaModelProxy().getModelRepository();
        return ra == rb && a.getId() != null && a.getId().equals(b.getId());
    }
}
