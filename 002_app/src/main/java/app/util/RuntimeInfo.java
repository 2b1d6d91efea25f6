package app.util;

/** What the running program is: by default an interactive desktop session. */
public final class RuntimeInfo {
    private RuntimeInfo() {
    }

    /** The flag of the default owner: true for an interactive session with a screen. */
    public static boolean getDefault() {
        return !java.awt.GraphicsEnvironment.isHeadless();
    }
}
