package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type Viewpoint in an export (app.registry.ElementRegistry). */
public class ViewpointHandler extends ModelElementHandler {

    public ViewpointHandler() {
        super("2.x", "Viewpoint");
    }
}
