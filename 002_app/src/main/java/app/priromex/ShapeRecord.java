package app.priromex;

import app.view.Insets2;

/**
 * A shape or connector created on a diagram editor, as the shape history keeps it: its palette
 * entry (the shape or connector type) and, for a connector, the shape it was drawn from.
 */
public class ShapeRecord {

    private final ModelReference modelType;
    private final Insets2 sourceShape;

    ShapeRecord(ModelReference modelType, Insets2 sourceShape) {
        this.modelType = modelType;
        this.sourceShape = sourceShape;
    }

    public ModelReference getModelType() {
        return modelType;
    }

    /** The shape a connector was drawn from; null for a shape. */
    public Insets2 getSourceShape() {
        return sourceShape;
    }
}
