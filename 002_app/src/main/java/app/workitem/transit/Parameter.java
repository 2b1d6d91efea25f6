package app.workitem.transit;

/**
 * A parameter of an operation with its type, given as a template type, a type element or a type
 * name ("type"), and its documentation.
 */
public interface Parameter extends ParameterModel, TypedMember {
}
