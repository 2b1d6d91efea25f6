package app.connector;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import app.graph.EdgeFigure;
import app.priromex.LinkType;
import app.view.Bounds;
import app.view.Owner;

/**
 * A connector type that draws: it says which figures its connectors may join and builds the view
 * of each connector.
 */
public class ConnectorType extends LinkType {
    public ConnectorType(String name) {
        super(name);
    }

    /** Whether a connector of this type may end at the figure: a node still on its owner. */
    public boolean accepts(Bounds b) {
        return b != null && b.isNode() && !b.isRemoved();
    }

    /** Whether it may end at the figure where the mouse event points. */
    public boolean accepts(Bounds b, MouseEvent e) {
        if (!accepts(b)) {
            return false;
        }
        if (e == null || e.getComponent() == null) {
            return true;
        }
        Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), b);
        return b.contains(p.x, p.y);
    }

    public EdgeFigure createView(Owner owner) {
        return new ConnectorView(owner, this);
    }
}
