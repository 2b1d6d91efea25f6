package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business interface in an imported web diagram: shown as its cell says (its diagram's showBusinessInterfaceOption). */
public class BusinessInterfaceHandler extends ShowOptionHandler {

    public BusinessInterfaceHandler() {
        super("showBusinessInterfaceOption");
    }
}
