package app.diagram;

/** A diagram a project's diagrams can open first (DiagramHolder.getFirstDiagram). */
public interface ChildDiagram extends Diagram {
}
