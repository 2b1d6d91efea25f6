package app.workitem.transit;

/**
 * A note of a diagram kept as a model element, in its model's list of diagram notes.
 */
public interface DiagramNoteElement extends ModelElement2 {
}
