package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business collaboration in an imported web diagram: shown as its cell says (its diagram's showBusinessCollaborationOption). */
public class BusinessCollaborationHandler extends ShowOptionHandler {

    public BusinessCollaborationHandler() {
        super("showBusinessCollaborationOption");
    }
}
