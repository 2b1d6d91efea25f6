package app.priromex;

import app.view.Bounds;
import app.graph.Insets2;

/**
 * Bounds source that returns the first bounds of the given Insets2.
 */
class BoundsAccessA implements BoundsSource {
    final SelectedShape diagram;
    BoundsAccessA(SelectedShape diagram) {
        this.diagram = diagram;
    }
    public Bounds getBounds(Insets2 padding) {
        return padding.getFirstBounds();
    }
}
