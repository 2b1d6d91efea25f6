package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type DBTable in an export (app.registry.ElementRegistry). */
public class DbTableHandler extends ModelElementHandler {

    public DbTableHandler() {
        super("2.x", "DBTable");
    }
}
