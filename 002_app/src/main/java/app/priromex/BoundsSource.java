package app.priromex;

import app.view.Bounds;
import app.graph.EdgeFigure;

/**
 * Picks one end's bounds out of an EdgeFigure.
 */
interface BoundsSource {
    Bounds getBounds(EdgeFigure padding);
}
