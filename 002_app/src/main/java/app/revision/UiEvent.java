package app.revision;

/**
 * Events of the user interface that other parts of the workbench follow.
 */
public enum UiEvent {
    /** The user asked for the user stories of a grid. */
    USER_STORY,
    /** The user asked to export the project to the team server without signing in first. */
    ExportWithoutLogin,
    /** The user asked to export the project to the team server, signing in with a prompt first. */
    ExportWithLogin
}
