package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type State or CallState or ConcurrentState or SynchState in an export (app.registry.ElementRegistry). */
public class StateHandler extends ModelElementHandler {

    public StateHandler() {
        super("1.x", "State", "CallState", "ConcurrentState", "SynchState");
    }
}
