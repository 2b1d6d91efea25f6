package app.dataview;

/**
 * How many diagrams a DIAGRAM tag stands for: any number, exactly one, or one per loop of an
 * element or of the project.
 */
public enum DiagramLoopCount {
    Any, One, LoopInElement, LoopInProject
}
