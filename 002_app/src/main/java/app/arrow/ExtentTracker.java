package app.arrow;

import java.awt.Component;

import app.ui.BoundsVisitor;

/** A trial layout pass that places nothing and keeps the lowest edge reported. */
class ExtentTracker implements BoundsVisitor {
    private int maxY = Integer.MIN_VALUE;

    public void collectBounds(Component component, int x, int y, int width, int height) {
        maxY = Math.max(maxY, y + height);
    }

    /** The lowest edge reported; Integer.MIN_VALUE when nothing was. */
    public int getMaxY() {
        return maxY;
    }
}
