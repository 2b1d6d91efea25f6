package app.applicationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an application component in an imported web diagram: shown as its cell says (its diagram's showApplicationComponentOption). */
public class ApplicationComponentHandler extends ShowOptionHandler {

    public ApplicationComponentHandler() {
        super("showApplicationComponentOption");
    }
}
