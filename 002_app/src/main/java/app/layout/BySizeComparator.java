package app.layout;

import java.awt.Rectangle;
import java.util.Comparator;

/** Orders groups of shapes by the area they cover, the largest first. */
class BySizeComparator implements Comparator<ComponentGroup> {
    final GraphLayouter owner;

    BySizeComparator(GraphLayouter owner) {
        this.owner = owner;
    }

    public int compare(ComponentGroup a, ComponentGroup b) {
        return Long.compare(area(b.getBounds()), area(a.getBounds()));
    }

    private static long area(Rectangle r) {
        return (long) r.width * r.height;
    }
}
