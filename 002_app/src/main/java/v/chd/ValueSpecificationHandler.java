package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type ValueSpecification in an export (app.registry.ElementRegistry). */
public class ValueSpecificationHandler extends ModelElementHandler {

    public ValueSpecificationHandler() {
        super("2.x", "ValueSpecification");
    }
}
