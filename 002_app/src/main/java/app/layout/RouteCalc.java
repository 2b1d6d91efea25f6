package app.layout;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Where a node below a moved node goes: it moves as far as the node above moved (from where the
 * layout had it to where it is now), kept the diagram's spacing away from it where the diagram
 * sets spacing. Made without the moved node's places, it leaves nodes where they are.
 */
public class RouteCalc {
    private final boolean useHorizontal;
    private final boolean useVertical;
    private final double horizontalSpacing;
    private final double verticalSpacing;
    private final Rectangle from;
    private final Rectangle to;

    public RouteCalc(boolean useHorizontal, boolean useVertical, double horizontalSpacing, double verticalSpacing) {
        this(useHorizontal, useVertical, horizontalSpacing, verticalSpacing, null, null, null);
    }

    /**
     * @param from where the moved node was
     * @param to where it is now
     * @param edgeStart where the connector to the node below starts
     */
    public RouteCalc(boolean useHorizontal, boolean useVertical, double horizontalSpacing, double verticalSpacing,
            Rectangle from, Rectangle to, Point edgeStart) {
        this.useHorizontal = useHorizontal;
        this.useVertical = useVertical;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.from = from;
        this.to = to;
    }

    /** The new top left of the node at the given bounds, whose connector ends at edgeEnd. */
    public Point computeRoute(Rectangle node, Point edgeEnd) {
        Point p = node.getLocation();
        if (from == null || to == null) {
            return p;
        }
        p.translate(to.x - from.x, to.y - from.y);
        if (useVertical && p.y < to.y + to.height + verticalSpacing && edgeEnd.y > to.y + to.height) {
            p.y = (int) (to.y + to.height + verticalSpacing);
        }
        if (useHorizontal && p.x < to.x + to.width + horizontalSpacing && edgeEnd.x > to.x + to.width) {
            p.x = (int) (to.x + to.width + horizontalSpacing);
        }
        return p;
    }
}
