package app.workitem.transit;

/**
 * The container-managed persistence versions an EJB entity class may declare.
 */
public final class CmpVersion {

    public static final String[] VALUES = { "1.x", "2.x" };

    private CmpVersion() {
    }
}
