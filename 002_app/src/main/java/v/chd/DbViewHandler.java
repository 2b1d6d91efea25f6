package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type DBView in an export (app.registry.ElementRegistry). */
public class DbViewHandler extends ModelElementHandler {

    public DbViewHandler() {
        super("2.x", "DBView");
    }
}
