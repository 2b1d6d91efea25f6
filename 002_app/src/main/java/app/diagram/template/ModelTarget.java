package app.diagram.template;

import app.diagram.DiagramElement2;
import app.diagram.ModelGrid;
import app.workitem.transit.ModelElement2;

/**
 * A model element as a template target, with the shape it was reached through (if any) and the
 * target it was reached from (if any). The element and the parent are readable under each name
 * the renderers use for them.
 */
public class ModelTarget extends ModelElement {

    public final ModelElement2 modelElement;
    public final ModelElement2 element;
    public final ModelElement2 model;
    /** The shape showing the element, when the target was reached through a diagram; else null. */
    public final DiagramElement2 diagramElement;
    public final DiagramElement2 diagramObject;
    public final ModelTarget parent;
    public final ModelTarget context;
    /** The grid diagram the target was reached through, when its shape lies on one; else null. */
    public final ModelGrid SELECT_GRID_MODEL;

    public ModelTarget(ModelElement2 modelElement, ModelTarget parent) {
        this(modelElement, null, parent);
    }

    /** The model element that the shape shows, reached through that shape. */
    public ModelTarget(DiagramElement2 shape, ModelTarget parent) {
        this(shape == null ? null : shape.getModelElement(), shape, parent);
    }

    private ModelTarget(ModelElement2 modelElement, DiagramElement2 shape, ModelTarget parent) {
        this.modelElement = modelElement;
        this.element = modelElement;
        this.model = modelElement;
        this.diagramElement = shape;
        this.diagramObject = shape;
        this.parent = parent;
        this.context = parent;
        this.SELECT_GRID_MODEL = shape != null && shape.getDiagram() instanceof ModelGrid ? (ModelGrid) shape.getDiagram() : null;
    }

    /**
     * The element whose stereotypes and tagged values an item shows: the item itself, or for a
     * model's internal holder (ArrayUtil.isHiddenType) the nearest element above it that is none;
     * null where there is none.
     */
    public static ModelElement2 findOwner(ModelElement2 item) {
        ModelElement2 owner = item;
        while (owner != null && app.workitem.transit.ArrayUtil.isHiddenType(owner.getModelType())) {
            owner = owner.getParent();
        }
        return owner;
    }

    @Override
    public TargetKind getKind() {
        return TargetKind.Model;
    }
}
