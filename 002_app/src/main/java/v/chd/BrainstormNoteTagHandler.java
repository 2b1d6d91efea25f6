package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type BrainstormNoteTag in an export (app.registry.ElementRegistry). */
public class BrainstormNoteTagHandler extends ModelElementHandler {

    public BrainstormNoteTagHandler() {
        super("2.x", "BrainstormNoteTag");
    }
}
