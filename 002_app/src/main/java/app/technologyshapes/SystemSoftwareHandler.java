package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of a system software in an imported web diagram: shown as its cell says (its diagram's showSystemSoftwareOption). */
public class SystemSoftwareHandler extends ShowOptionHandler {

    public SystemSoftwareHandler() {
        super("showSystemSoftwareOption");
    }
}
