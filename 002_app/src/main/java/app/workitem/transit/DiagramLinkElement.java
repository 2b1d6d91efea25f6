package app.workitem.transit;

/**
 * A model element that links diagrams, kept in its model's list of diagram links.
 */
public interface DiagramLinkElement extends ModelElement2 {
}
