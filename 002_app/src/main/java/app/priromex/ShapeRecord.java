package app.priromex;

import app.view.LinkSource;

/**
 * A shape or connector created on a diagram editor, as the shape history keeps it: its palette
 * entry (the shape or connector type) and, for a connector, the shape it was drawn from.
 */
public class ShapeRecord {

    private final ModelReference modelType;
    private final LinkSource sourceShape;

    ShapeRecord(ModelReference modelType, LinkSource sourceShape) {
        this.modelType = modelType;
        this.sourceShape = sourceShape;
    }

    public ModelReference getModelType() {
        return modelType;
    }

    /** The shape a connector was drawn from; null for a shape. */
    public LinkSource getSourceShape() {
        return sourceShape;
    }
}
