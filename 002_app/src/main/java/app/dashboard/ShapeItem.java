package app.dashboard;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * A dashboard item that shows an icon: placed at its bounds (or, without bounds, at the icon's own
 * size), drawn at its own scale and moved by its offset. A labelled item is framed; an unlabelled
 * one is aligned "left", "center" or "right" in its row. A fixed item keeps its place.
 */
public class ShapeItem extends BaseTransformer {
    private final String label;
    private final String alignment;
    private final Rectangle bounds;
    private final double scale;
    private final Point offset;
    private final boolean fixed;

    public ShapeItem(String name, String label, String alignment, Rectangle bounds, double scale, Point offset,
            boolean fixed) {
        super(name);
        this.label = label;
        this.alignment = alignment;
        this.bounds = bounds;
        this.scale = scale;
        this.offset = offset;
        this.fixed = fixed;
    }

    public String getLabel() {
        return label;
    }

    public String getAlignment() {
        return alignment;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /** The icon's own scale; zero or less draws it at its size. */
    public double getScale() {
        return scale;
    }

    public Point getOffset() {
        return offset;
    }

    public boolean isFixed() {
        return fixed;
    }
}
