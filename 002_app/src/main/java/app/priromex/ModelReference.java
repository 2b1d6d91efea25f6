package app.priromex;

import javax.swing.Icon;

import app.model.ElementView;
import app.project.IconRegistry;

/**
 * A palette entry of a diagram editor: the shapes of one shape type (its id). Placed on the
 * diagram, by a click on the surface or by a drag, it creates a shape of that type.
 */
public class ModelReference implements ElementView {
    private final String id;
    private final String type;

    public ModelReference(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /** The model the entry's shapes are made from. */
    protected ModelNode baseModel() {
        return new ModelElement(type);
    }

    public ModelNode createDiagramModel() {
        return baseModel();
    }

    public boolean isDraggable() {
        return true;
    }

    public String getName() {
        return IconRegistry.getInstance().getLabel(type);
    }

    public Icon getIcon() {
        return IconRegistry.getInstance().getIcon(type);
    }

    public String getOrigin() {
        return id;
    }
}
