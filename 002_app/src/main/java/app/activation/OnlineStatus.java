package app.activation;

/**
 * Whether the licence server answered.
 */
public enum OnlineStatus {
    CONNECTED,
    DISCONNECTED
}
