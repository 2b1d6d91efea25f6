package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type InitialState in an export (app.registry.ElementRegistry). */
public class InitialStateHandler extends ModelElementHandler {

    public InitialStateHandler() {
        super("1.x", "InitialState");
    }
}
