package app.model;

/**
 * The part of the model a binding's value is looked up in; a binding keeps it with its value.
 */
public interface ModelScope {
}
