package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type ActivityObject in an export (app.registry.ElementRegistry). */
public class ActivityObjectHandler extends ModelElementHandler {

    public ActivityObjectHandler() {
        super("1.x", "ActivityObject");
    }
}
