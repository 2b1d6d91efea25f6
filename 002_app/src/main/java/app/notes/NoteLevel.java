package app.notes;

/**
 * How binding a note is: Must is to be followed.
 */
public enum NoteLevel {
    Must
}
