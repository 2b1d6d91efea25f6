package app.shapes;

/**
 * What keeps a node of a process diagram on its diagram; a node given none is taken off
 * (app.canvas.DiagramNode.setCallback).
 */
public interface ShapeCallback {
}
