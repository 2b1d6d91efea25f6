package app.math;

import java.awt.Point;

/**
 * Angles between points.
 */
public final class SavedValue {
    private SavedValue() {
    }

    /** The direction from the first point to the second, in radians from the x axis. */
    public static double angle(Point from, Point to) {
        return Math.atan2(to.y - from.y, to.x - from.x);
    }
}
