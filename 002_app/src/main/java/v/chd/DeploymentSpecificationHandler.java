package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type DeploymentSpecification in an export (app.registry.ElementRegistry). */
public class DeploymentSpecificationHandler extends ModelElementHandler {

    public DeploymentSpecificationHandler() {
        super("2.x", "DeploymentSpecification");
    }
}
