package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Draws a figure's outline. A painter builds the outline in the figure's own coordinates, from its
 * size on screen (createShape), fills it with the figure's fill, draws it in its line colour, and
 * answers whether a point lies on it. Subclasses override the steps they draw differently.
 */
public abstract class ShapePainter {

    /** The outline, by default the figure's rectangle. */
    protected Object createShape(Bounds b) {
        return new Rectangle2D.Double(0, 0, b.getWidth(), b.getHeight());
    }

    protected void fillShape(Object shape, Graphics2D g, Bounds b) {
        if (shape instanceof Shape) {
            g.fill((Shape) shape);
        }
    }

    protected void drawShape(Object shape, Graphics2D g, Bounds b) {
        if (shape instanceof Shape) {
            g.draw((Shape) shape);
        }
    }

    /** Whether the point, in the figure's coordinates, lies on the outline. */
    protected boolean contains(double x, double y, Bounds b, boolean full) {
        return containsPoint(x, y, b, full);
    }

    protected boolean containsPoint(double x, double y, Bounds b, boolean full) {
        Object shape = createShape(b);
        if (shape instanceof Shape) {
            return ((Shape) shape).contains(x, y);
        }
        return x >= 0 && y >= 0 && x <= b.getWidth() && y <= b.getHeight();
    }

    /** Fills then outlines the shape, over its shadow when the figure has one. */
    protected void paintShape(Graphics2D g, Bounds b) {
        Object shape = createShape(b);
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (b.isShadowed()) {
                Graphics2D shadow = (Graphics2D) g2.create();
                shadow.translate(SHADOW_OFFSET, SHADOW_OFFSET);
                shadow.setColor(SHADOW_COLOR);
                fillShape(shape, shadow, b);
                shadow.dispose();
            }
            if (b.getFillPaint() != null) {
                g2.setPaint(b.getFillPaint());
                fillShape(shape, g2, b);
            }
            g2.setColor(b.getLineColor());
            drawShape(shape, g2, b);
        } finally {
            g2.dispose();
        }
    }

    /** Fills and outlines the figure as this painter draws it, for a painter that draws over it. */
    public void paintOutline(Graphics2D g, Bounds b) {
        paint(g, b);
    }

    protected void paint(Graphics2D g, Bounds b) {
        paintShape(g, b);
    }

    protected boolean hitTest(double x, double y, Bounds b) {
        return contains(x, y, b, false);
    }

    private static final int SHADOW_OFFSET = 3;
    private static final Color SHADOW_COLOR = new Color(0, 0, 0, 64);
}
