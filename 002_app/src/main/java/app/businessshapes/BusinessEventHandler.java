package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business event in an imported web diagram: shown as its cell says (its diagram's showBusinessEventOption). */
public class BusinessEventHandler extends ShowOptionHandler {

    public BusinessEventHandler() {
        super("showBusinessEventOption");
    }
}
