package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type Stereotype in an export (app.registry.ElementRegistry). */
public class StereotypeHandler extends ModelElementHandler {

    public StereotypeHandler() {
        super("2.x", "Stereotype");
    }
}
