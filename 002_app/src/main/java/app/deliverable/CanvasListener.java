/*
 * Callbacks for a pointer click and for a shape dropped on a canvas with its bounds.
 */
package app.deliverable;

import java.awt.Point;

import app.priromex.SelectedShape;
import app.canvas.CanvasShape;

interface CanvasListener {
    public void onPointerClick(Point point);

    public void onDrop(SelectedShape shape, CanvasShape context, Point point, int x, int y, int width, int height);
}
