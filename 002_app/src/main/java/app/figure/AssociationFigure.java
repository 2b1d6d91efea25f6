package app.figure;

import app.diagram.DeployedObject;
import app.workitem.transit.ConnectorStyle;

/**
 * An association of a business process diagram: it joins an artifact to a flow element; its
 * model element (its properties, a ConnectorStyle) holds its direction.
 */
public class AssociationFigure extends DeployedObject {

    public static final String SHAPE_TYPE = "BPAssociation";

    public AssociationFigure() {
        super(SHAPE_TYPE);
    }

    /** Sets the direction on the association the connector shows (none shown: nothing to set). */
    public void setDirection(int direction) {
        if (getModelElement() instanceof ConnectorStyle) {
            ((ConnectorStyle) getModelElement()).setDirection(direction);
            contentsChanged();
        }
    }
}
