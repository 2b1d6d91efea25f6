package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type Artifact in an export (app.registry.ElementRegistry). */
public class ArtifactHandler extends ModelElementHandler {

    public ArtifactHandler() {
        super("2.x", "Artifact");
    }
}
