package app.priromex;

import java.util.Vector;

import app.view.Bounds;
import app.graph.EdgeFigure;
import app.shape.Padding;

/**
 * Layout access at shape level. Items, padding and padding updates all use the shape variants on
 * Bounds and EdgeFigure.
 */
class ShapeLayoutAccess implements LayoutAccess {
    final SelectedShape diagram;
    ShapeLayoutAccess(SelectedShape diagram) {
        this.diagram = diagram;
    }
    public Vector getItems(Bounds bounds) {
        return bounds.getShapeItems();
    }
    public Padding getPadding(EdgeFigure padding) {
        return padding.getShapePadding();
    }
    public void updatePadding(EdgeFigure padding) {
        padding.updateShapePadding();
    }
}
