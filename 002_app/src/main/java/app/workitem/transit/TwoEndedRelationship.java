package app.workitem.transit;

/**
 * A relationship with one element at each end, as a sync of transformation rules reads it; the
 * relationships of the model (ModelRelationship) are ones.
 */
public interface TwoEndedRelationship extends app.transit.RelationshipModel {
}
