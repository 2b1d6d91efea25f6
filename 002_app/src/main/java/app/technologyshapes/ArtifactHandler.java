package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of an artifact in an imported web diagram: shown as its cell says (its diagram's showArtifactOption). */
public class ArtifactHandler extends ShowOptionHandler {

    public ArtifactHandler() {
        super("showArtifactOption");
    }
}
