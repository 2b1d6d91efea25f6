package app.implementationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an implementation event in an imported web diagram: shown as its cell says (its diagram's showImplementationEventOption). */
public class ImplementationEventHandler extends ShowOptionHandler {

    public ImplementationEventHandler() {
        super("showImplementationEventOption");
    }
}
