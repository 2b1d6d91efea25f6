package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business interaction in an imported web diagram: shown as its cell says (its diagram's showBusinessInteractionOption). */
public class BusinessInteractionHandler extends ShowOptionHandler {

    public BusinessInteractionHandler() {
        super("showBusinessInteractionOption");
    }
}
