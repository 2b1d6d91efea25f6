package app.workitem.transit;

/** An element linked to others by relations (app.project.RelationUtil); one related to an ElementInfo is not merged. */
public interface LinkedModelElement extends ModelElement2 {
}
