package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type Dependency in an export (app.registry.ElementRegistry). */
public class DependencyHandler extends ModelElementHandler {

    public DependencyHandler() {
        super("2.x", "Dependency");
    }
}
