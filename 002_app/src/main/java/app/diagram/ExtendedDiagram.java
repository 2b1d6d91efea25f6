package app.diagram;

/**
 * A diagram whose window carries the project's attached-files button in its top right corner,
 * where the project keeps its files (Project.hasFileSupport): what is shown over that corner
 * leaves it room.
 */
public interface ExtendedDiagram extends Diagram {
}
