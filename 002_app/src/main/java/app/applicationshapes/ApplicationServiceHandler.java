package app.applicationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an application service in an imported web diagram: shown as its cell says (its diagram's showApplicationServiceOption). */
public class ApplicationServiceHandler extends ShowOptionHandler {

    public ApplicationServiceHandler() {
        super("showApplicationServiceOption");
    }
}
