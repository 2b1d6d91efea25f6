package app.diagram.edit;

import app.workitem.transit.ModelElement2;

/** What a connector figure is made for: the model element it shows and its shape type. */
public class ConnectionKind {
    private final ModelElement2 modelElement;
    private final String shapeType;

    public ConnectionKind(ModelElement2 modelElement, String shapeType) {
        this.modelElement = modelElement;
        this.shapeType = shapeType;
    }

    public ModelElement2 getModelElement() {
        return modelElement;
    }

    public String getShapeType() {
        return shapeType;
    }
}
