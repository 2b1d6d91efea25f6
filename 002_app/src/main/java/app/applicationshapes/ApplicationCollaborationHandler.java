package app.applicationshapes;

import app.shape.ShowOptionHandler;

/** The shape of an application collaboration in an imported web diagram: shown as its cell says (its diagram's showApplicationCollaborationOption). */
public class ApplicationCollaborationHandler extends ShowOptionHandler {

    public ApplicationCollaborationHandler() {
        super("showApplicationCollaborationOption");
    }
}
