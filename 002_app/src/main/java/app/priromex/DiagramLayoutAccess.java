package app.priromex;

import java.util.Vector;

import app.view.Bounds;
import app.graph.EdgeFigure;
import app.shape.Padding;

/**
 * Layout access at diagram level. Items, padding and padding updates all use the diagram variants
 * on Bounds and EdgeFigure.
 */
class DiagramLayoutAccess implements LayoutAccess {
    final SelectedShape diagram;
    DiagramLayoutAccess(SelectedShape diagram) {
        this.diagram = diagram;
    }
    public Vector getItems(Bounds bounds) {
        return bounds.getDiagramItems();
    }
    public Padding getPadding(EdgeFigure padding) {
        return padding.getDiagramPadding();
    }
    public void updatePadding(EdgeFigure padding) {
        padding.updateDiagramPadding();
    }
}
