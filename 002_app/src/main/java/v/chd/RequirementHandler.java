package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type Requirement in an export (app.registry.ElementRegistry). */
public class RequirementHandler extends ModelElementHandler {

    public RequirementHandler() {
        super("2.x", "Requirement");
    }
}
