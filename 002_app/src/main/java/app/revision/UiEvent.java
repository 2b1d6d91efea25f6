package app.revision;

/**
 * Events of the user interface that other parts of the workbench follow.
 */
public enum UiEvent {
    /** The user asked for the user stories of a grid. */
    USER_STORY
}
