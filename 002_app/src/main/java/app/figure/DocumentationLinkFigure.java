package app.figure;

import app.diagram.DeployedObject;

/** A link between cabinets and drawers of a documentation cabinet diagram. */
public class DocumentationLinkFigure extends DeployedObject {

    public static final String SHAPE_TYPE = "DocumentationCabinetLink";

    public DocumentationLinkFigure() {
        super(SHAPE_TYPE);
    }
}
