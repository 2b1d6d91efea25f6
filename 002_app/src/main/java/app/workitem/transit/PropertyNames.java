package app.workitem.transit;

/** Names of model properties that several classes read. */
public final class PropertyNames {

    /** The catalog a database table or sequence belongs to. */
    public static final String CATALOG = "catalog";

    private PropertyNames() {
    }
}
