package app.bridge;

import app.diagram.Diagram;

/**
 * A request for shapes of a diagram: those whose shape type is one of the types (all shapes where
 * the types are null).
 */
public class DiagramElementRequest {

    public final Diagram diagram;

    public final String[] shapeTypes;

    public DiagramElementRequest(Diagram diagram, String[] shapeTypes) {
        this.diagram = diagram;
        this.shapeTypes = shapeTypes;
    }
}
