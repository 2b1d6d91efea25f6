package app.graph;

import java.awt.Point;

/**
 * The back corners of an arrow head whose tip is at an end point and which points away from an
 * anchor: the head is length long and width wide.
 */
public class ArrowBase {
    private final Point left;
    private final Point right;

    public ArrowBase(Point tip, Point anchor, double width, double length) {
        double dx = anchor.x - tip.x;
        double dy = anchor.y - tip.y;
        double len = Math.hypot(dx, dy);
        double ux = len == 0 ? 0 : dx / len;
        double uy = len == 0 ? 0 : dy / len;
        double bx = tip.x + ux * length;
        double by = tip.y + uy * length;
        double hw = width / 2;
        left = new Point((int) Math.round(bx - uy * hw), (int) Math.round(by + ux * hw));
        right = new Point((int) Math.round(bx + uy * hw), (int) Math.round(by - ux * hw));
    }

    public Point getLeft() {
        return left;
    }

    public Point getRight() {
        return right;
    }
}
