package app.priromex;

import java.util.Vector;

import app.graph.EdgeFigure;
import app.shape.Padding;
import app.view.Bounds;

/**
 * What a layout reads at one level, the whole diagram or inside a shape: a figure's items there,
 * and a connector's padding there, which it can bring up to date.
 */
interface LayoutAccess {
    Vector getItems(Bounds bounds);

    Padding getPadding(EdgeFigure connector);

    void updatePadding(EdgeFigure connector);
}
