package v.cje;

import java.awt.Rectangle;

/**
 * Where a duration constraint is drawn along its element: the axis orientation, the relative
 * position on that axis (0 to 1) and the label bounds.
 */
public class DurationConstraints {

    private int orientation;
    private double relativePosOnAxis = 0.5;
    private Rectangle bounds;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public double getRelativePosOnAxis() {
        return relativePosOnAxis;
    }

    public void setRelativePosOnAxis(double relativePosOnAxis) {
        this.relativePosOnAxis = relativePosOnAxis;
    }

    /** A copy, so that callers cannot move the label behind the element's back. */
    public Rectangle getBounds() {
        return bounds == null ? null : new Rectangle(bounds);
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds == null ? null : new Rectangle(bounds);
    }
}
