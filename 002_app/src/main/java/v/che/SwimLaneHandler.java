package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type SwimLane in an export (app.registry.ElementRegistry). */
public class SwimLaneHandler extends ModelElementHandler {

    public SwimLaneHandler() {
        super("1.x", "SwimLane");
    }
}
