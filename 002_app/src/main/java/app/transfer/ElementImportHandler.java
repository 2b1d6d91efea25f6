package app.transfer;

import java.awt.Point;

import app.diagram.ChildElement;
import app.diagram.DiagramElement2;
import app.diagram.ResultHolder;
import app.diagram.element.ElementShape;
import app.diagram.element.ModelShape;
import app.project.Project;
import app.storage.StorageEntry;
import app.view.PresentationItem;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ElementModel;
import app.workitem.transit.ModelElement2;

/**
 * The import of one element into a project, each step a hook of the subclass: the owner it goes
 * under (for the diagram that receives its shape, if any), its name, the element and shape made
 * for it, the check and preparation of an imported use case, and the shape reported once made.
 */
public abstract class ElementImportHandler {

    /** Whether an element a shape already shows may be moved under the owner. */
    protected abstract boolean canAccept(DiagramElement2 element, ModelElement2 owner);

    protected abstract Project getTargetProject();

    /** Readies an imported use case before its shape is reported. */
    protected abstract void prepare(ElementInfo useCase);

    /** True where the element keeps no stored id (it gets a new one). */
    protected abstract boolean isDetached();

    protected abstract void onShapeCreated(PresentationItem presentation, ModelShape shape);

    /** The model type of the element made; null takes the stored entry's. */
    protected abstract String getDefaultType();

    /** Whether an imported use case may stay in the project. */
    protected abstract boolean isAllowed(ElementInfo useCase);

    /** The owner of the element (null: the project's top), for the diagram that receives it, if any. */
    protected abstract ModelElement2 resolveOwner(ModelElement2 owner, ResultHolder holder);

    protected abstract String getDefaultName();

    protected abstract StorageEntry getStorageEntry();

    /** The name of the element made: by default, the default name. */
    protected String getElementName() {
        return getDefaultName();
    }

    /**
     * Imports the element into the target project (with its shape where a diagram receives it);
     * null where the project takes none: it is read-only, the element has no type, or an
     * imported use case is not allowed (it is taken out again).
     */
    public ImportResult importElement(ResultHolder holder, Point offset) {
        Project project = getTargetProject();
        if (project == null || project.isReadonly()) {
            return null;
        }
        ModelElement2 owner = resolveOwner(null, holder);
        // an element sent without a name stays nameless: no name the user never gave
        ImportResult result = createResult(holder, getElementName(), owner, offset, null);
        if (result == null || result.getModel() == null) {
            return null;
        }
        ElementModel model = result.getModel();
        if (model instanceof ElementInfo) {
            if (!isAllowed((ElementInfo) model)) {
                model.delete();
                return null;
            }
            prepare((ElementInfo) model);
        }
        ElementShape shape = result.getShape();
        if (shape != null) {
            if (owner != null && model.getParent() != owner && canAccept(shape.getElement(), owner)) {
                owner.addChild(model);
            }
            onShapeCreated(shape, shape);
        }
        return result;
    }

    /**
     * A new element under the owner (the project's top for none), of the default type or its
     * stored entry's, under the entry's id unless detached, named as given (the prefix, if any,
     * where no name is), with its shape placed at the offset on the results diagram; null where no type is
     * known.
     */
    protected ImportResult createResult(ResultHolder holder, String name, ModelElement2 owner, Point offset, String prefix) {
        StorageEntry entry = getStorageEntry();
        String type = getDefaultType() != null ? getDefaultType() : entry == null ? null : entry.getType();
        if (type == null) {
            return null;
        }
        String id = isDetached() || entry == null ? null : entry.getId();
        ModelElement2 element = getTargetProject().getProjectModel().createModelElement(type, id,
                name == null || name.isEmpty() ? prefix : name, false);
        if (owner != null) {
            owner.addChild(element);
        }
        ImportResult result = new ImportResult();
        result.setModel((ElementModel) element);
        if (holder != null) {
            DiagramElement2 shape = holder.createShape(type);
            shape.setModelElement(element);
            if (shape instanceof ChildElement && offset != null) {
                ((ChildElement) shape).setLocation(offset.x, offset.y);
            }
            holder.addElement(shape);
            result.setShape(new ElementShape(holder, shape));
        }
        return result;
    }
}
