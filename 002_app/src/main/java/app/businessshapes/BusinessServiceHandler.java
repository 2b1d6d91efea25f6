package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business service in an imported web diagram: shown as its cell says (its diagram's showBusinessServiceOption). */
public class BusinessServiceHandler extends ShowOptionHandler {

    public BusinessServiceHandler() {
        super("showBusinessServiceOption");
    }
}
