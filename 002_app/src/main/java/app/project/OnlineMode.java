package app.project;

/** Whether a project is connected to its team server. */
public enum OnlineMode {
    Offline, Connecting, Online;

    public static String describe(OnlineMode mode) {
        return mode == null ? "none" : mode.name();
    }
}
