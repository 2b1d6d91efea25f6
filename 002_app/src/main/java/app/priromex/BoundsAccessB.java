package app.priromex;

import app.view.Bounds;
import app.graph.Insets2;

/**
 * Bounds source that returns the second bounds of the given Insets2.
 */
class BoundsAccessB implements BoundsSource {
    final SelectedShape diagram;
    BoundsAccessB(SelectedShape diagram) {
        this.diagram = diagram;
    }
    public Bounds getBounds(Insets2 padding) {
        return padding.getSecondBounds();
    }
}
