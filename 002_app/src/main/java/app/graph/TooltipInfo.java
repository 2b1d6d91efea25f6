package app.graph;

import java.awt.Rectangle;

/**
 * A tooltip that a painter leaves on a figure: the area it covers, in view units relative to the
 * figure, and the text shown there.
 */
public class TooltipInfo {

    private final Rectangle bounds;
    private final String message;

    public TooltipInfo(Rectangle bounds, String message) {
        this.bounds = bounds;
        this.message = message;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public String getMessage() {
        return message;
    }
}
