package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type DecisionPoint in an export (app.registry.ElementRegistry). */
public class DecisionPointHandler extends ModelElementHandler {

    public DecisionPointHandler() {
        super("1.x", "DecisionPoint");
    }
}
