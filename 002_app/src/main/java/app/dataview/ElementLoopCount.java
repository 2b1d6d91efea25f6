package app.dataview;

/**
 * How many elements an ELEMENT tag stands for: any number, exactly one, or one per loop of a
 * diagram, of an element or of the project.
 */
public enum ElementLoopCount {
    Any, One, LoopInDiagram, LoopInElement, LoopInProject
}
