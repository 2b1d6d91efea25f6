package app.util;

/**
 * Switches given to the program as system properties (-DName=true).
 */
public final class SystemFlags {

    private SystemFlags() {
    }

    /** Whether the switch is set to true. */
    public static boolean isEnabled(String name) {
        return Boolean.getBoolean(name);
    }
}
