/*
 * Models the link between a parent element and a child element as a relationship of type
 * "Parent/Child", placed in the parent's repository. The parent is its from end and the child its
 * to end, and it records whether the child's parent is exactly this parent.
 */
package chart.transform;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationship;

public class ParentChildRelationship extends ModelRelationship {

    public ParentChildRelationship(ModelElement2 parent, ModelElement2 child) {
        this.parent = parent;
        this.child = child;
        // True only when the child's parent is this same object by reference; any other parent
        // gives false.
        directParentChild = child.getParent() == parent;
        // The repository comes from the parent, so parent must not be null.
        super.r_setModelRepository(parent.getModelRepository());
    }

    @Override
    public String getModelType() {
        return PARENT_CHILD_TYPE;
    }

    public static final String PARENT_CHILD_TYPE = "Parent/Child";

    public final ModelElement2 parent;
    public final ModelElement2 child;
    public final boolean directParentChild;

    public static final String IS_DIRECT_PARENT_CHILD_KEY = "isDirectParentChild";

    /** Its ends are the parent and the child (as a two-ended relationship, from and to). */
    @Override
    public ModelElement2 getFromModelElement() {
        return parent;
    }

    @Override
    public ModelElement2 getToModelElement() {
        return child;
    }
}
