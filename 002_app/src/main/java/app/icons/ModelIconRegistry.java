package app.icons;

import app.diagram.DiagramElement2;
import app.diagram.DiagramIcons;
import app.workitem.transit.ModelElement2;

/**
 * The resource paths of the icons a document shows for model elements: by model type under
 * "icons/VPUML/model/" (a named icon, such as "Composition", the same way), a diagram type's the
 * one its diagram icons name.
 */
public final class ModelIconRegistry {

    private static final ModelIconRegistry INSTANCE = new ModelIconRegistry();

    private ModelIconRegistry() {
    }

    public static ModelIconRegistry getInstance() {
        return INSTANCE;
    }

    public String getNamedIconPath(String name) {
        return getModelTypeIconPath(name);
    }

    public String getModelTypeIconPath(String modelType) {
        return modelType == null ? null : "icons/VPUML/model/" + modelType + ".png";
    }

    public String getDiagramTypeIconPath(String diagramType) {
        return DiagramIcons.getInstance().getIconPath(diagramType);
    }

    /** The icon of the shape's model element, else of its shape type. */
    public String getElementIconPath(DiagramElement2 shape) {
        ModelElement2 element = shape.getModelElement();
        return element != null ? getModelIconPath(element) : getModelTypeIconPath(shape.getShapeType());
    }

    public String getModelIconPath(ModelElement2 element) {
        return getModelTypeIconPath(element.getModelType());
    }
}
