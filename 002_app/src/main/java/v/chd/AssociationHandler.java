package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type Association in an export (app.registry.ElementRegistry). */
public class AssociationHandler extends ModelElementHandler {

    public AssociationHandler() {
        super("2.x", "Association");
    }
}
