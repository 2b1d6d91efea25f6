package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type FinalState in an export (app.registry.ElementRegistry). */
public class FinalStateHandler extends ModelElementHandler {

    public FinalStateHandler() {
        super("1.x", "FinalState");
    }
}
