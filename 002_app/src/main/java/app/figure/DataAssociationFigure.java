package app.figure;

import app.diagram.DeployedObject;

/** A data association of a business process diagram: data passed to or from a flow element. */
public class DataAssociationFigure extends DeployedObject {

    public static final String SHAPE_TYPE = "BPDataAssociation";

    public DataAssociationFigure() {
        super(SHAPE_TYPE);
    }
}
