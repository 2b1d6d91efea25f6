package app.draw;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/**
 * Small icons that node types draw into their figures with the figure's current colour.
 */
public final class IconPainter {

    private IconPainter() {
    }

    /**
     * A cylinder lying on its side, its round end facing left: at x, y, width by height, each end
     * an ellipse depth wide. For example (57, 5, 18, 8, 6) draws the body from x 60 to 72 with the
     * front end's ellipse at 57 and the back end's arc at 69.
     */
    public static void paintCylinder(Graphics2D g, float x, float y, float width, float height, float depth) {
        float half = depth / 2f;
        g.draw(new Ellipse2D.Float(x, y, depth, height));
        g.draw(new Arc2D.Float(x + width - depth, y, depth, height, -90, 180, Arc2D.OPEN));
        g.draw(new Line2D.Float(x + half, y, x + width - half, y));
        g.draw(new Line2D.Float(x + half, y + height, x + width - half, y + height));
    }
}
