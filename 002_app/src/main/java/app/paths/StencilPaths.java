package app.paths;

import app.diagram.Diagram;
import app.diagram.element.DiagramReference;

/** Where the stencil the diagram's shapes are drawn from is stored with the project: in the diagram's folder. */
public final class StencilPaths {

    private StencilPaths() {
    }

    public static String getPath(Diagram diagram) {
        return DiagramReference.getDiagramFolder(diagram.getId()) + "stencil.xml";
    }
}
