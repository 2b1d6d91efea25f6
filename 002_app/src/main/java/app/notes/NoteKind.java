package app.notes;

/**
 * What a note attached to a form cell is: the instructions for filling it in.
 */
public enum NoteKind {
    instruction
}
