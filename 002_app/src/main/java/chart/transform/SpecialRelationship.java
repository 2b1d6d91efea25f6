/*
 * Models a relationship of type "SpecialRelationship" between a parent element and a child
 * element, placed in the parent's repository. The parent is its from end and the child its to end.
 * Unlike ParentChildRelationship, it keeps no direct-parent flag.
 */
package chart.transform;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationship;

public class SpecialRelationship extends ModelRelationship {
    public SpecialRelationship(ModelElement2 parent, ModelElement2 child) {
        this.parent = parent;
        this.child = child;
        // The repository comes from the parent, so parent must not be null.
        super.r_setModelRepository(parent.getModelRepository());
    }

    @Override
    public String getModelType() {
        return SPECIAL_RELATIONSHIP_TYPE;
    }

    public static final String SPECIAL_RELATIONSHIP_TYPE = "SpecialRelationship";
    public final ModelElement2 parent;
    public final ModelElement2 child;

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
