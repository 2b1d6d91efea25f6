package app.view;

/**
 * A shape painter, under the name the stencil node types give theirs.
 */
public class ShapeRenderer extends ShapePainter {
}
