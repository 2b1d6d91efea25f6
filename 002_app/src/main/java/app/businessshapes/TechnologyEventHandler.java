package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a technology event in an imported web diagram: shown as its cell says (its diagram's showTechnologyEventOption). */
public class TechnologyEventHandler extends ShowOptionHandler {

    public TechnologyEventHandler() {
        super("showTechnologyEventOption");
    }
}
