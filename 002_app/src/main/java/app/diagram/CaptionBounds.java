package app.diagram;

import java.awt.Rectangle;

/** Where a shape's or connector's caption box lies: its bounds, and its offset from the element's origin. */
public final class CaptionBounds {

    private final Rectangle bounds;
    private final int offsetX;
    private final int offsetY;

    CaptionBounds(Rectangle bounds, int originX, int originY) {
        this.bounds = new Rectangle(bounds);
        this.offsetX = bounds.x - originX;
        this.offsetY = bounds.y - originY;
    }

    public int getX() {
        return bounds.x;
    }

    public int getY() {
        return bounds.y;
    }

    public int getWidth() {
        return bounds.width;
    }

    public int getHeight() {
        return bounds.height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
