/*
 * Orders elements by the Point each has in the shared positions map, comparing y first and x only
 * on a tie.
 */
package app.elsatra;

import java.awt.Point;
import java.util.Comparator;
import java.util.HashMap;

import app.workitem.transit.AlvoTorElement;

/**
 * Comparator that sorts AlvoTorElement instances by their Y then X position,
 * ordering them top-to-bottom, left-to-right.
 */
class NodePositionComparator implements Comparator {
    final HashMap positions;
    final TransitionDiagramSync owner;

    NodePositionComparator(TransitionDiagramSync owner, HashMap positions) {
        this.owner = owner;
        this.positions = positions;
    }

    public int comparePosition(AlvoTorElement e1, AlvoTorElement e2) {
        Point point1 = (Point)positions.get(e1);
        Point point2 = (Point)positions.get(e2);
        // Every compared element needs an entry in positions. Example: (10, 5) against (3, 5)
        // gives d = 0, then 7, so the first element sorts after the second.
        int d = point1.y - point2.y;
        if (0 == d) {
            d = point1.x - point2.x;
        }
        return d;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePosition((AlvoTorElement)o1, (AlvoTorElement)o2);
    }

}
