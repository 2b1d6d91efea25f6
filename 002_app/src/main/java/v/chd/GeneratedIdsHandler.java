package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type GeneratedIDs in an export (app.registry.ElementRegistry). */
public class GeneratedIdsHandler extends ModelElementHandler {

    public GeneratedIdsHandler() {
        super("2.x", "GeneratedIDs");
    }
}
