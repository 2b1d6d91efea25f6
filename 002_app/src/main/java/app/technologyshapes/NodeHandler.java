package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of a node in an imported web diagram: shown as its cell says (its diagram's showNodeOption). */
public class NodeHandler extends ShowOptionHandler {

    public NodeHandler() {
        super("showNodeOption");
    }
}
