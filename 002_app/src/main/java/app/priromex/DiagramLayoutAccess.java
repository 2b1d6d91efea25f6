package app.priromex;

import java.util.Vector;

import app.view.Bounds;
import app.graph.Insets2;
import app.shape.Padding;

/**
 * Layout access at diagram level. Items, padding and padding updates all use the diagram variants
 * on Bounds and Insets2.
 */
class DiagramLayoutAccess implements LayoutAccess {
    final SelectedShape diagram;
    DiagramLayoutAccess(SelectedShape diagram) {
        this.diagram = diagram;
    }
    public Vector getItems(Bounds bounds) {
        return bounds.getDiagramItems();
    }
    public Padding getPadding(Insets2 padding) {
        return padding.getDiagramPadding();
    }
    public void updatePadding(Insets2 padding) {
        padding.updateDiagramPadding();
    }
}
