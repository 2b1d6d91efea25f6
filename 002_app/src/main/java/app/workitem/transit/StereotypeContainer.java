package app.workitem.transit;

/**
 * The stereotypes property of an element, as its owner's class names it.
 */
public interface StereotypeContainer extends ElementCollection {
}
