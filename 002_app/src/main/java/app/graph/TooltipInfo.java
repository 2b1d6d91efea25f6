package app.graph;

import java.awt.Rectangle;

/**
 * A tooltip that a painter leaves on a figure: the area it covers, in view units relative to the
 * figure, and the text shown there (for the diagram canvas to show; no canvas in the build reads
 * them yet).
 */
public class TooltipInfo {

    public final Rectangle bounds;
    public final String message;

    public TooltipInfo(Rectangle bounds, String message) {
        this.bounds = bounds;
        this.message = message;
    }
}
