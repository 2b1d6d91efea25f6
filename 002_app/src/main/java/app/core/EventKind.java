package app.core;

/**
 * The kinds of workbench events a view publishes through the revision services.
 */
public enum EventKind {
    /** The elements or diagram selected in a view. */
    SELECTION
}
