package app.transit;

/** What a view of a model element shows it as: a shape or connector on a diagram. */
public interface ViewElement {
}
