package app.diagram;

/** Told when a diagram is made in, or deleted from, the diagrams of a project (DiagramHolder). */
public interface DiagramSetListener {

    void diagramsChanged(DiagramHolder holder);
}
