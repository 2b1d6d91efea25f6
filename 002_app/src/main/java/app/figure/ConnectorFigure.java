package app.figure;

import app.diagram.DeployedObject;

/** A generic connector: a plain line between two elements, drawn with its line's style and end arrow. */
public class ConnectorFigure extends DeployedObject {

    public static final String SHAPE_TYPE = "GenericConnector";

    public ConnectorFigure() {
        super(SHAPE_TYPE);
    }
}
