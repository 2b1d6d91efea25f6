package app.diagram.element;

import app.diagram.ChildElement;

/** A gateway of a business process diagram; its model element (its properties) holds the gateway's kind. */
public class GatewayElement extends ChildElement {

    public static final String SHAPE_TYPE = "BPGateway";

    public GatewayElement() {
        super(SHAPE_TYPE);
    }
}
