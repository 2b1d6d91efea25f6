package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type SubActivity in an export (app.registry.ElementRegistry). */
public class SubActivityHandler extends ModelElementHandler {

    public SubActivityHandler() {
        super("1.x", "SubActivity");
    }
}
