package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of a technology interaction in an imported web diagram: shown as its cell says (its diagram's showTechnologyInteractionOption). */
public class TechnologyInteractionHandler extends ShowOptionHandler {

    public TechnologyInteractionHandler() {
        super("showTechnologyInteractionOption");
    }
}
