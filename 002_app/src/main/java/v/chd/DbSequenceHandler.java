package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type DBSequence in an export (app.registry.ElementRegistry). */
public class DbSequenceHandler extends ModelElementHandler {

    public DbSequenceHandler() {
        super("2.x", "DBSequence");
    }
}
