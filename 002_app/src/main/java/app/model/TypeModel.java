package app.model;

/**
 * An element that is a type other elements are typed by (a class, app.workitem.transit.ClassElement):
 * the property table editor takes the name of one it edited as the type of the attributes it adds.
 */
public interface TypeModel {
}
