package app.diagram;

/**
 * What gives a window the diagrams it shows: the project's diagrams (DiagramHolder).
 */
public interface DiagramSource {

    Diagram[] getDiagrams();
}
