package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of an infrastructure (technology) service in an imported web diagram: shown as its cell says (its diagram's showTechnologyServiceOption). */
public class InfrastructureServiceHandler extends ShowOptionHandler {

    public InfrastructureServiceHandler() {
        super("showTechnologyServiceOption");
    }
}
