package app.paths;

import app.diagram.Diagram;
import app.diagram.element.DiagramReference;

/** Where the style set of the diagram is stored with the project: in the diagram's folder. */
public final class StylePaths {

    private StylePaths() {
    }

    public static String getPath(Diagram diagram) {
        return DiagramReference.getDiagramFolder(diagram.getId()) + "style.xml";
    }
}
