/*
 * Each getter reads a composite property of the shape's model element and returns it only when it
 * has the expected model class, otherwise null. Each setter writes that property back on the same
 * element. Both go through the shape's current model element, so a shape with no element reads
 * null and ignores writes. Passing null to a setter hands null to the element's property setter.
 */
package app.workitem;

import app.diagram.ChildElement;
import app.model.SourceModel;
import app.model.TargetModel;
import app.workitem.transit.ModelElement2;

/**
 * The source or target model that a source or target shape keeps beside its element, as a part of
 * the element ("sourceModel", "targetModel"); a shape showing no element keeps none.
 */
public final class ShapeModelSupport {

    public static final String[] SOURCE_SHAPE_TYPES = {"SourceShape"};
    public static final String[] TARGET_SHAPE_TYPES = {"TargetShape"};

    private ShapeModelSupport() {
    }

    public static SourceModel getSourceModel(ChildElement shape, boolean create) {
        ModelElement2 model = part(shape, "sourceModel");
        // A missing part or a part of another class both give null.
        return model instanceof SourceModel ? (SourceModel) model : null;
    }

    public static void setSourceModel(ChildElement shape, SourceModel model) {
        setPart(shape, "sourceModel", model);
    }

    public static TargetModel getTargetModel(ChildElement shape, boolean create) {
        ModelElement2 model = part(shape, "targetModel");
        return model instanceof TargetModel ? (TargetModel) model : null;
    }

    public static void setTargetModel(ChildElement shape, TargetModel model) {
        setPart(shape, "targetModel", model);
    }

    private static ModelElement2 part(ChildElement shape, String property) {
        ModelElement2 element = shape.getModelElement();
        // A shape showing no element has no part to read.
        return element == null ? null : element.getModelPropertyAsCompositeMetaModelElement(property);
    }

    private static void setPart(ChildElement shape, String property, ModelElement2 model) {
        ModelElement2 element = shape.getModelElement();
        // Without an element there is nothing to store the part on, so the write is dropped.
        if (element != null) {
            element.setModelPropertyAsCompositeMetaModelElement(property, model);
        }
    }
}
