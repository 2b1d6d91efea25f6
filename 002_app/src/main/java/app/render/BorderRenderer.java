package app.render;

import app.view.ShapePainter;

/**
 * Paints a node's rectangular border; subclasses draw their figure's marks over it in paint.
 */
public class BorderRenderer extends ShapePainter {
}
