package app.requirementshapes;

import app.shape.ShowOptionHandler;

/** The shape of a requirement in an imported web diagram: shown as its cell says (its diagram's showRequirementOption). */
public class RequirementHandler extends ShowOptionHandler {

    public RequirementHandler() {
        super("showRequirementOption");
    }
}
