package app.render;

import app.view.ShapePainter;

/**
 * Paints a node as its plain rectangle; subclasses draw their icons over it.
 */
public class RectanglePainter extends ShapePainter {
}
