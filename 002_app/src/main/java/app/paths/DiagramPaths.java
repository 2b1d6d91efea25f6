package app.paths;

import app.diagram.Diagram;
import app.diagram.element.DiagramReference;

/** Where the picture of the diagram is stored with the project: in the diagram's folder. */
public final class DiagramPaths {

    private DiagramPaths() {
    }

    public static String getPath(Diagram diagram) {
        return DiagramReference.getDiagramFolder(diagram.getId()) + "picture.png";
    }
}
