/*
 * Bounds visitor that records the horizontal extent of everything a cause view lays out, and
 * separately the left and right edges of its bottom connector.
 */
package app.arrow;

import java.awt.Component;

import app.ui.BoundsVisitor;

class BoundsCollector implements BoundsVisitor {
    private int minX;

    private int maxX;

    private int left;
    private int right;
    final CauseView owner;

    BoundsCollector(CauseView view) {
        this.owner = view;
        // Starting at the extreme values lets the first report set both; with no reports getMinX
        // stays Integer.MAX_VALUE and getMaxX Integer.MIN_VALUE.
        minX = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
    }

    @Override
    public void collectBounds(Component component,
                              int x, int y,
                              int width, int height) {
        minX = min(x, minX);
        maxX = max(x + width, maxX);

        // left and right stay 0 unless the bottom connector itself is reported; a later report of
        // it overwrites them.
        if (component == owner.bottomConnector) {
            left = x;
            right = x + width;
        }
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    private int max(int a, int b) {
        return (a >= b) ? a : b;
    }

    private int min(int a, int b) {
        return (a <= b) ? a : b;
    }

    public int getMinX() { return minX; }

    public int getMaxX() {
        return maxX;
    }
}
