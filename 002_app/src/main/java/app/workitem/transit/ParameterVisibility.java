package app.workitem.transit;

/**
 * The visibility of an attribute or parameter.
 */
public enum ParameterVisibility {
    PUBLIC,
    PRIVATE
}
