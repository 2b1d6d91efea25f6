package app.activation;

/**
 * Whether licence notifications are shown: on unless the notifications setting is false.
 */
public final class Notifications {

    private Notifications() {
    }

    public static boolean isEnabled() {
        return !"false".equals(System.getProperty("notifications"));
    }
}
