package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type DynamicPoint in an export (app.registry.ElementRegistry). */
public class DynamicPointHandler extends ModelElementHandler {

    public DynamicPointHandler() {
        super("1.x", "DynamicPoint");
    }
}
