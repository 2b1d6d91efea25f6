package app.workitem.transit;

/** A relationship of the model between two elements, as those who hear of its renaming see it. */
public interface RelationModel extends TwoEndedRelationship {
}
