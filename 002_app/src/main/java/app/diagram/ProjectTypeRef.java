package app.diagram;

/** A diagram a project's diagrams keep as their third (DiagramHolder.getThirdDiagram). */
public interface ProjectTypeRef extends Diagram {
}
