/*
 * Orders AlvoTorElement values by the diagram point stored for each in a shared map, top to bottom
 * and then left to right; TransitionStatesSync sorts its collected elements with it.
 */
package app.elsatra;

import java.awt.Point;
import java.util.Comparator;
import java.util.HashMap;

import app.workitem.transit.AlvoTorElement;

class PositionComparator implements Comparator {
    final HashMap positions;
    final TransitionStatesSync owner;

    PositionComparator(TransitionStatesSync owner, HashMap positions) {
        super();
        this.owner = owner;
        this.positions = positions;
    }

    /**
     * Both elements need a Point in positions. For (10,20) against (5,20), dy is 0, so x decides:
     * 10-5=5 and the first sorts after.
     */
    public int comparePosition(AlvoTorElement ae1, AlvoTorElement ae2) {
        Point pt1 = (Point) this.positions.get(ae1);
        Point pt2 = (Point) this.positions.get(ae2);
        int dy = pt1.y - pt2.y;
        if (dy == 0) {
            dy = pt1.x - pt2.x;
        }

        return dy;
    }

    public int compare(Object o1, Object o2) {
        AlvoTorElement ae1 = (AlvoTorElement) o1;
        AlvoTorElement ae2 = (AlvoTorElement) o2;
        return this.comparePosition(ae1, ae2);
    }
}
