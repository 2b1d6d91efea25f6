package app.connector;

import app.diagram.DeployedObject;

/**
 * The connector that nests one element node in another on a container diagram, where nesting is
 * shown by a connector instead of ownership.
 */
public class BsConnector extends DeployedObject {

    public static final String SHAPE_TYPE = "BSConnector";

    public BsConnector() {
        super(SHAPE_TYPE);
    }

    /** A connected nesting connector keeps both its ends joined to their shapes as they move. */
    public void setConnected(boolean connected) {
        setSourceAutoConnect(connected);
        setTargetAutoConnect(connected);
    }
}
