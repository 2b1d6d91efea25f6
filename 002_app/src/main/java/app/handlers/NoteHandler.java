package app.handlers;

import app.workitem.transit.ModelElement2;

/** Told of the notes of an element being changed in a notes panel or dialog. */
public interface NoteHandler {

    void notesChanged(ModelElement2 element, String notes);
}
