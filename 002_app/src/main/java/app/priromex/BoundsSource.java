package app.priromex;

import app.view.Bounds;
import app.graph.Insets2;

/**
 * Picks one bounds out of a shape's Insets2.
 */
interface BoundsSource {
    Bounds getBounds(Insets2 padding);
}
