package app.layout;

import java.util.Comparator;

/** Orders layout nodes by rows: top to bottom, left to right in a row. */
class ByRowComparator implements Comparator<LayoutNode> {
    final GraphLayouter owner;

    ByRowComparator(GraphLayouter owner) {
        this.owner = owner;
    }

    public int compare(LayoutNode a, LayoutNode b) {
        return a.getY() != b.getY() ? Integer.compare(a.getY(), b.getY()) : Integer.compare(a.getX(), b.getX());
    }
}
