package app.priromex;

import app.view.Bounds;
import app.graph.EdgeFigure;

/**
 * Bounds source that returns the first bounds of the given EdgeFigure.
 */
class BoundsAccessA implements BoundsSource {
    final SelectedShape diagram;
    BoundsAccessA(SelectedShape diagram) {
        this.diagram = diagram;
    }
    public Bounds getBounds(EdgeFigure padding) {
        return padding.getFirstBounds();
    }
}
