package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type InstanceSpecification in an export (app.registry.ElementRegistry). */
public class InstanceSpecificationHandler extends ModelElementHandler {

    public InstanceSpecificationHandler() {
        super("2.x", "InstanceSpecification");
    }
}
