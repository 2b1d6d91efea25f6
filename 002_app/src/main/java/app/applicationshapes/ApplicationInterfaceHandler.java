package app.applicationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an application interface in an imported web diagram: shown as its cell says (its diagram's showApplicationInterfaceOption). */
public class ApplicationInterfaceHandler extends ShowOptionHandler {

    public ApplicationInterfaceHandler() {
        super("showApplicationInterfaceOption");
    }
}
