package app.diagram;

/**
 * A diagram that holds the results of a run (a search, a merge): shown in the results view; a
 * merge skips it until told otherwise.
 */
public interface ResultHolder extends Diagram {

    Boolean isSkipped();

    void setSkipped(Boolean skipped);

    /** Whether the diagram is the active one of the window that shows it (activate, deactivate). */
    default DiagramContext getDiagramContext() {
        return DiagramContext.of(this);
    }
}
