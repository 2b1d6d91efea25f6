package app.workitem.transit;

/**
 * An element a relationship of a diagram's model can start or end at.
 */
public interface RelationEndpoint extends ModelElement2 {
}
