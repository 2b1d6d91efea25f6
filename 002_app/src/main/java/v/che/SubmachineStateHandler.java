package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type SubmachineState in an export (app.registry.ElementRegistry). */
public class SubmachineStateHandler extends ModelElementHandler {

    public SubmachineStateHandler() {
        super("1.x", "SubmachineState");
    }
}
