package app.workitem.transit;

import app.diagram.Diagram;

/**
 * A page of the workbench that a diagram fills, opened and closed like its diagram.
 */
public final class Page {

    private final Diagram diagram;

    private Page(Diagram diagram) {
        this.diagram = diagram;
    }

    /** The page of a diagram; null for anything that is not a diagram. */
    public static Page of(Object value) {
        return value instanceof Diagram ? new Page((Diagram) value) : null;
    }

    public Diagram getDiagram() {
        return diagram;
    }
}
