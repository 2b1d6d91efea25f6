package app.diagram;

/**
 * A diagram that holds the results of a run (a search, a merge): shown in the results view; a
 * merge skips it until told otherwise.
 */
public interface ResultHolder extends Diagram {

    Boolean isSkipped();

    void setSkipped(Boolean skipped);

    /** What makes the diagram the active one of its project, or lets it go (activate, deactivate). */
    default DiagramContext getDiagramContext() {
        return DiagramContext.of(this);
    }
}
