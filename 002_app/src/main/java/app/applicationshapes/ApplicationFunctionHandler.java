package app.applicationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an application function in an imported web diagram: shown as its cell says (its diagram's showApplicationFunctionOption). */
public class ApplicationFunctionHandler extends ShowOptionHandler {

    public ApplicationFunctionHandler() {
        super("showApplicationFunctionOption");
    }
}
