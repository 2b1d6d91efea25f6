package app.paths;

import app.diagram.Diagram;
import app.diagram.element.DiagramReference;

/** Where the icon of the diagram is stored with the project: in the diagram's folder. */
public final class IconPaths {

    private IconPaths() {
    }

    public static String getPath(Diagram diagram) {
        return DiagramReference.getDiagramFolder(diagram.getId()) + "icon.png";
    }
}
