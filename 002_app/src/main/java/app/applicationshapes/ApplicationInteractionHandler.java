package app.applicationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an application interaction in an imported web diagram: shown as its cell says (its diagram's showApplicationInteractionOption). */
public class ApplicationInteractionHandler extends ShowOptionHandler {

    public ApplicationInteractionHandler() {
        super("showApplicationInteractionOption");
    }
}
