package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of an infrastructure function in an imported web diagram: shown as its cell says (its diagram's showInfrastructureFunctionOption). */
public class InfrastructureFunctionHandler extends ShowOptionHandler {

    public InfrastructureFunctionHandler() {
        super("showInfrastructureFunctionOption");
    }
}
