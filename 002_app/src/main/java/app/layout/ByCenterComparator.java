package app.layout;

import java.awt.Rectangle;
import java.util.Comparator;

/** Orders tree nodes by their centres: top to bottom, left to right at the same height. */
class ByCenterComparator implements Comparator<PortView> {
    final GraphLayouter owner;

    ByCenterComparator(GraphLayouter owner) {
        this.owner = owner;
    }

    public int compare(PortView a, PortView b) {
        Rectangle ra = a.getBounds();
        Rectangle rb = b.getBounds();
        int c = Double.compare(ra.getCenterY(), rb.getCenterY());
        return c != 0 ? c : Double.compare(ra.getCenterX(), rb.getCenterX());
    }
}
