package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of a technology process in an imported web diagram: shown as its cell says (its diagram's showTechnologyProcessOption). */
public class TechnologyProcessHandler extends ShowOptionHandler {

    public TechnologyProcessHandler() {
        super("showTechnologyProcessOption");
    }
}
