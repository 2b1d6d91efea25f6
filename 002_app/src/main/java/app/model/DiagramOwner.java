package app.model;

import app.diagram.DiagramModel;

/** A model element that owns a diagram of its own (an interaction's sequence). */
public interface DiagramOwner {
    /** The owned diagram; null where it has none and create is false. */
    DiagramModel getDiagramModel(boolean create);
}
