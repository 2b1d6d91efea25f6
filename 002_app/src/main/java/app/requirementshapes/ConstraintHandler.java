package app.requirementshapes;

import app.shape.ShowOptionHandler;

/** The shape of a constraint in an imported web diagram: shown as its cell says (its diagram's showConstraintOption). */
public class ConstraintHandler extends ShowOptionHandler {

    public ConstraintHandler() {
        super("showConstraintOption");
    }
}
