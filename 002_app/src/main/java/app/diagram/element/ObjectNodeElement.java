package app.diagram.element;

/**
 * An object node on an activity diagram, as its views show it.
 */
public interface ObjectNodeElement {
}
