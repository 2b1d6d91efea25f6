package app.paths;

import app.diagram.Diagram;
import app.diagram.element.DiagramReference;

/** Where the key (legend) of the diagram is stored with the project: in the diagram's folder. */
public final class KeyPaths {

    private KeyPaths() {
    }

    public static String getPath(Diagram diagram) {
        return DiagramReference.getDiagramFolder(diagram.getId()) + "key.xml";
    }
}
