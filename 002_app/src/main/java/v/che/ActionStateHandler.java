package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type ActionState in an export (app.registry.ElementRegistry). */
public class ActionStateHandler extends ModelElementHandler {

    public ActionStateHandler() {
        super("1.x", "ActionState");
    }
}
