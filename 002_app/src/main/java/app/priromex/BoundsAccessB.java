package app.priromex;

import app.view.Bounds;
import app.graph.EdgeFigure;

/**
 * Bounds source that returns the second bounds of the given EdgeFigure.
 */
class BoundsAccessB implements BoundsSource {
    final SelectedShape diagram;
    BoundsAccessB(SelectedShape diagram) {
        this.diagram = diagram;
    }
    public Bounds getBounds(EdgeFigure padding) {
        return padding.getSecondBounds();
    }
}
