package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type ChartRelationship in an export (app.registry.ElementRegistry). */
public class ChartRelationshipHandler extends ModelElementHandler {

    public ChartRelationshipHandler() {
        super("2.x", "ChartRelationship");
    }
}
