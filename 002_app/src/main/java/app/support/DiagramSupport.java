package app.support;

import app.diagram.AbstractGrid;
import app.diagram.Diagram;
import app.diagram.MatrixDiagram;

/** Which diagrams draw shapes, and so can show shape legends: all but the grids and matrices. */
public final class DiagramSupport {
    private DiagramSupport() {
    }

    public static boolean isSupported(Diagram diagram) {
        return diagram != null && !(diagram instanceof AbstractGrid) && !(diagram instanceof MatrixDiagram);
    }
}
