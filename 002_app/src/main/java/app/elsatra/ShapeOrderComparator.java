package app.elsatra;

import java.util.Comparator;

import app.diagram.ChildElement;

/**
 * Orders a diagram's shapes so that a shape comes after the shape that holds it: first by how
 * deeply the shape is nested in other shapes, then top to bottom, then left to right.
 */
class ShapeOrderComparator implements Comparator<ChildElement> {

    @Override
    public int compare(ChildElement s1, ChildElement s2) {
        int d = Integer.compare(depth(s1), depth(s2));
        if (d == 0) {
            d = Integer.compare(s1.getY(), s2.getY());
        }
        if (d == 0) {
            d = Integer.compare(s1.getX(), s2.getX());
        }
        return d;
    }

    private static int depth(ChildElement shape) {
        int depth = 0;
        for (Object c = shape.getContainer(); c instanceof ChildElement; c = ((ChildElement) c).getContainer()) {
            depth++;
        }
        return depth;
    }
}
