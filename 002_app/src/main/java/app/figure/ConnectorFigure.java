package app.figure;

import app.diagram.DeployedObject;
import app.tree.ElementCell;

/** A generic connector: a plain line between two elements, drawn with its line's style and end arrow. */
public class ConnectorFigure extends DeployedObject {

    public static final String SHAPE_TYPE = "GenericConnector";

    public ConnectorFigure() {
        super(SHAPE_TYPE);
    }

    /** The connector's start where it meets its source: a line carries no arrow head there. */
    public ElementCell getSourceCell() {
        return new ElementCell(null);
    }

    /** The connector's end where it meets its target, with the line's end arrow head (or none). */
    public ElementCell getTargetCell() {
        return new ElementCell(getLine().getStyle());
    }
}
