package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type Transition or ObjectFlow in an export (app.registry.ElementRegistry). */
public class TransitionHandler extends ModelElementHandler {

    public TransitionHandler() {
        super("1.x", "Transition", "ObjectFlow");
    }
}
