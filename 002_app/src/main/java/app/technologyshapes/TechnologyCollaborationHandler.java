package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of a technology collaboration in an imported web diagram: shown as its cell says (its diagram's showTechnologyCollaborationOption). */
public class TechnologyCollaborationHandler extends ShowOptionHandler {

    public TechnologyCollaborationHandler() {
        super("showTechnologyCollaborationOption");
    }
}
