package app.diagram;

/** A diagram kept as a part of a model element (app.model.DiagramOwner): it is copied with its owner. */
public interface DiagramModel extends Diagram {
}
