package app.alvotor;

import java.awt.geom.Rectangle2D;

import app.view.Bounds;

/**
 * Outlines of the node kinds drawn in layers.
 */
public final class PlateauShapes {
    private PlateauShapes() {
    }

    /**
     * A plateau: three boxes of the same size, each set 4 (times the scale) up and right of the
     * one below, filling the figure together.
     */
    public static MainWindow createPlateauShapes(Bounds b, double scale) {
        double d = 4.0 * scale;
        double w = b.getWidth() - 2 * d;
        double h = b.getHeight() - 2 * d;
        Rectangle2D top = new Rectangle2D.Double(2 * d, 0, w, h);
        Rectangle2D middle = new Rectangle2D.Double(d, d, w, h);
        Rectangle2D base = new Rectangle2D.Double(0, 2 * d, w, h);
        return new MainWindow(top, middle, base);
    }
}
