package app.figure;

import app.diagram.DeployedObject;

/**
 * An association of a business process diagram: it joins an artifact to a flow element; its
 * model element (its properties, a ConnectorStyle) holds its direction.
 */
public class AssociationFigure extends DeployedObject {

    public static final String SHAPE_TYPE = "BPAssociation";

    public AssociationFigure() {
        super(SHAPE_TYPE);
    }
}
