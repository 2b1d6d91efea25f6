package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business process in an imported web diagram: shown as its cell says (its diagram's showBusinessProcessOption). */
public class BusinessProcessHandler extends ShowOptionHandler {

    public BusinessProcessHandler() {
        super("showBusinessProcessOption");
    }
}
