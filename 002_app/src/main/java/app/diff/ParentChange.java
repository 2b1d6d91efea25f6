package app.diff;

import app.id.ElementId;

/** A model element moved to another owner: the owner in each revision (null at the root). */
public class ParentChange extends ElementDiff {

    private final ElementId oldParent;
    private final ElementId newParent;

    public ParentChange(String elementId, String elementType, ElementId oldParent, ElementId newParent) {
        super(elementId, elementType);
        this.oldParent = oldParent;
        this.newParent = newParent;
    }

    public ElementId getOldParent() {
        return oldParent;
    }

    public ElementId getNewParent() {
        return newParent;
    }
}
