package app.project;

/** Whether the just-in-time work of a project is connected to its server. */
public enum JitOnlineMode {
    Offline, Connecting, Online
}
