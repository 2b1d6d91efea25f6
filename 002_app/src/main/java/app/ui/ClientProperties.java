package app.ui;

/**
 * Values of the client properties the look and feel reads from a component. A component whose
 * "OpaqueNotChange" property holds one of them keeps the opacity it was given.
 */
public final class ClientProperties {

    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean ENABLED = Boolean.TRUE;
    public static final Boolean ON = Boolean.TRUE;
    public static final Boolean OPAQUE_NOT_CHANGE = Boolean.TRUE;
    public static final Boolean OPAQUE_NOT_CHANGE_VALUE = Boolean.TRUE;
    public static final Boolean notChange = Boolean.TRUE;

    private ClientProperties() {
    }
}
