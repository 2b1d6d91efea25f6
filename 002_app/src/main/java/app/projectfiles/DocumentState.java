package app.projectfiles;

/** Whether a document of the repository is checked out to a user for editing. */
public enum DocumentState {
    CHECKED_IN,
    CHECKED_OUT
}
