package app.workitem.transit;

/**
 * An end of a relationship that has ends of its own, such as an association's end: it names the
 * element it starts from ("from") or ends at ("to"), and that element finds it by its back
 * links (ModelElement2.toFromRelationshipEndArray, toToRelationshipEndArray).
 */
public interface RelationshipEndModel2 extends ModelElement2 {

    /** The relationship the end is a part of; null when its owner is no relationship. */
    default ModelRelationship getRelationship() {
        return getParent() instanceof ModelRelationship ? (ModelRelationship) getParent() : null;
    }

    /** The element at the end's far side: the element its "to" names. */
    default ModelElement2 getReferencedOwner() {
        return getModelPropertyAsMetaModelElement(ModelRelationship.TO);
    }
}
