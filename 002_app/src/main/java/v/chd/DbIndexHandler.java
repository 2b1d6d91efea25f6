package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type DBIndex in an export (app.registry.ElementRegistry). */
public class DbIndexHandler extends ModelElementHandler {

    public DbIndexHandler() {
        super("2.x", "DBIndex");
    }
}
