package app.applicationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an application process in an imported web diagram: shown as its cell says (its diagram's showApplicationProcessOption). */
public class ApplicationProcessHandler extends ShowOptionHandler {

    public ApplicationProcessHandler() {
        super("showApplicationProcessOption");
    }
}
