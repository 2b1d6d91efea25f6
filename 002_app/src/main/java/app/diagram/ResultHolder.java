package app.diagram;

/**
 * A diagram that holds the results of a run (a search, a merge): shown in the results view; a
 * merge skips it until told otherwise.
 */
public interface ResultHolder extends Diagram {

    Boolean isSkipped();

    void setSkipped(Boolean skipped);
}
