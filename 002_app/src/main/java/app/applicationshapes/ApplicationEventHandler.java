package app.applicationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an application event in an imported web diagram: shown as its cell says (its diagram's showApplicationEventOption). */
public class ApplicationEventHandler extends ShowOptionHandler {

    public ApplicationEventHandler() {
        super("showApplicationEventOption");
    }
}
