package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of an infrastructure interface in an imported web diagram: shown as its cell says (its diagram's showInfrastructureInterfaceOption). */
public class InfrastructureInterfaceHandler extends ShowOptionHandler {

    public InfrastructureInterfaceHandler() {
        super("showInfrastructureInterfaceOption");
    }
}
