package app.paths;

import app.diagram.Diagram;
import app.diagram.element.DiagramReference;

/** Where the folder of the files attached to the diagram is stored with the project: in the diagram's folder. */
public final class FilePaths {

    private FilePaths() {
    }

    public static String getPath(Diagram diagram) {
        return DiagramReference.getDiagramFolder(diagram.getId()) + "attachments/";
    }
}
