package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type Node in an export (app.registry.ElementRegistry). */
public class NodeHandler extends ModelElementHandler {

    public NodeHandler() {
        super("2.x", "Node");
    }
}
