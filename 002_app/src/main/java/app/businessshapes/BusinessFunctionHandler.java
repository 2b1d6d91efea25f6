package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business function in an imported web diagram: shown as its cell says (its diagram's showBusinessFunctionOption). */
public class BusinessFunctionHandler extends ShowOptionHandler {

    public BusinessFunctionHandler() {
        super("showBusinessFunctionOption");
    }
}
