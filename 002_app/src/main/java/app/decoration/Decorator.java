package app.decoration;

import java.awt.Graphics2D;

import app.view.Bounds;

/**
 * Draws over a figure once its shape is drawn (a symbol in its corner, say), in the figure's line
 * colour.
 */
public abstract class Decorator {

    /** Takes the figure's line colour; subclasses then draw their decoration. */
    protected void paintFigure(Graphics2D graphics, Bounds figure) {
        graphics.setColor(figure.getLineColor());
    }

    /** Draws the decoration on the graphics, which the caller keeps as they were. */
    public void paint(Graphics2D graphics, Bounds figure) {
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            paintFigure(g, figure);
        } finally {
            g.dispose();
        }
    }
}
