package app.connector;

import app.diagram.DeployedObject;
import app.diagram.DiagramElement2;

/**
 * The connector of a message ("Message") between the shapes it joins; a lost message ends at a
 * lost-and-found point, a found one starts at one (app.diagram.element.LostFoundPoint).
 */
public class MessageConnector extends DeployedObject {

    public static final String SHAPE_TYPE = "Message";

    public MessageConnector() {
        super(SHAPE_TYPE);
    }

    public DiagramElement2 getSource() {
        return getFrom();
    }

    public DiagramElement2 getTarget() {
        return getTo();
    }
}
