package app.model;

/** The model repository a property panel edits an element of (app.workitem.transit.ModelRepository). */
public interface Repository {
}
