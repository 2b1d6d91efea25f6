package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business actor in an imported web diagram: shown as its cell says (its diagram's showBusinessActorOption). */
public class BusinessActorHandler extends ShowOptionHandler {

    public BusinessActorHandler() {
        super("showBusinessActorOption");
    }
}
