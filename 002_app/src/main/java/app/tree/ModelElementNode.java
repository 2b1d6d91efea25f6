package app.tree;

import app.diagram.element.ModelObject;

/**
 * A node a shape keeps for one model element it shows (by the element's id): the element's value,
 * part and owner on that shape. The shape's node list is what an undoable change of its elements
 * (app.undo.TreeElementsAction) copies and puts back, and what a mirrored shape takes over from
 * its source (app.mirror).
 */
public class ModelElementNode {

    /** The shape holding this node; null for a copy that an undoable change keeps. */
    private final ModelObject modelObject;
    private final String id;
    private Object value;
    private Object part;
    private Object owner;

    public ModelElementNode(ModelObject modelObject, String id, Object value, Object part, Object owner) {
        this.modelObject = modelObject;
        this.id = id;
        this.value = value;
        this.part = part;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getPart() {
        return part;
    }

    public void setPart(Object part) {
        this.part = part;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }
}
