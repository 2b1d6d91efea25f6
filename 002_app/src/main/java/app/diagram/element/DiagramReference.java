package app.diagram.element;

import app.diagram.ChildElement;

/**
 * A shape that refers to another diagram (its element's "diagramId"); the files of a diagram
 * (its pictures and pages) are stored in a folder of its id.
 */
public class DiagramReference extends ChildElement {

    public static final String SHAPE_TYPE = "DiagramReference";

    public DiagramReference() {
        super(SHAPE_TYPE);
    }

    /** The stored folder of the files of the diagram of that id. */
    public static String getDiagramFolder(String diagramId) {
        return "diagram/" + diagramId + "/";
    }
}
