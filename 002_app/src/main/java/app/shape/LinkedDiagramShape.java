package app.shape;

import app.diagram.ChildElement;

/** A linked diagram shape: its element (app.model.DiagramReferenceModel) names the diagram it shows. */
public class LinkedDiagramShape extends ChildElement {

    public static final String SHAPE_TYPE = "LinkedDiagramShape";

    public LinkedDiagramShape() {
        super(SHAPE_TYPE);
    }
}
