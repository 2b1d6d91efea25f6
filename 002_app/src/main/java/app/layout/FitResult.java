package app.layout;

import java.awt.Rectangle;

/** Where a picture goes in a document once fitted: its bounds there, and the scale it is drawn at. */
public class FitResult {

    private final Rectangle bounds;
    private final double scale;

    FitResult(Rectangle bounds, double scale) {
        this.bounds = bounds;
        this.scale = scale;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public double getScale() {
        return scale;
    }
}
