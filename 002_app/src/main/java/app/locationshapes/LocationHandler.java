package app.locationshapes;

import app.shape.ShowOptionHandler;

/** The shape of a location in an imported web diagram: shown as its cell says (its diagram's showLocationOption). */
public class LocationHandler extends ShowOptionHandler {

    public LocationHandler() {
        super("showLocationOption");
    }
}
