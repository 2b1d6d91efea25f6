package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A relationship between two nodes of a diagram's model (sequence flow, association, link): its
 * source ("from") and its target ("to"), each keeping a back link to the relationship.
 */
public class SimpleRelationshipModel extends ModelRelationship {

    public static final String FROM = "from";
    public static final String TO = "to";

    public SimpleRelationshipModel(ModelContext context) {
        super(context);
    }

    public void setSource(ConnectableElement source) {
        setModelPropertyAsMetaModelElement(FROM, source);
    }

    public void setTarget(ConnectableElement target) {
        setModelPropertyAsMetaModelElement(TO, target);
    }
}
