package app.connector;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import app.graph.EdgePainter;
import app.graph.Element;
import app.graph.EdgeFigure;
import app.graph.OrthogonalRouting;
import app.graph.PointList;
import app.priromex.DecorationPair;
import app.priromex.LinkType;
import app.view.Bounds;
import app.view.Owner;

/**
 * The view of a connector of a connector type: once both its ends are set it routes itself from
 * the source's centre to the target's, straight or in right angles, and draws the line with its
 * type's arrows.
 */
public class ConnectorView extends EdgeFigure {
    private static final int MARGIN = 8;

    private final LinkType linkType;
    private final EdgePainter painter = new EdgePainter();
    private boolean hidden;

    public ConnectorView(Owner owner, LinkType linkType) {
        super(owner);
        this.linkType = linkType;
        setDecorations(linkType.getDefaultDecorations());
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public void setDecorations(DecorationPair pair) {
        painter.setSourceArrow(pair.sourceDecoration);
        painter.setTargetArrow(pair.targetDecoration);
        repaint();
    }

    /** Whether the connector may end at the element: a node other than its source. */
    public boolean canConnectTo(Element p) {
        return p != null && p.isNode() && p != getSourceNode();
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        repaint();
    }

    @Override
    public void setSourceNode(Bounds source) {
        super.setSourceNode(source);
        layoutConnection(this);
    }

    @Override
    public void setTargetNode(Bounds target) {
        super.setTargetNode(target);
        layoutConnection(this);
    }

    /**
     * Routes the connector between its ends' centres and fits its bounds around the route; the
     * points are then kept in the connector's coordinates.
     */
    protected void layoutConnection(EdgeFigure insets) {
        Bounds source = insets.getSourceNode();
        Bounds target = insets.getTargetNode();
        if (source == null || target == null) {
            return;
        }
        Point from = new Point(source.getCenterX(), source.getCenterY());
        Point to = new Point(target.getCenterX(), target.getCenterY());
        PointList route;
        if (insets.getRouting() instanceof OrthogonalRouting) {
            route = ((OrthogonalRouting) insets.getRouting()).route(from, to);
        } else {
            route = new PointList();
            route.add(from);
            route.add(to);
        }
        Rectangle r = new Rectangle(from);
        for (Point p : route) {
            r.add(p);
        }
        r.grow(MARGIN, MARGIN);
        insets.setBounds(r);
        PointList points = insets.getPoints();
        points.clear();
        for (Point p : route) {
            points.add(new Point(p.x - r.x, p.y - r.y));
        }
        insets.pointsChanged();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (hidden) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(getLineColor());
            painter.paint(g2, this);
        } finally {
            g2.dispose();
        }
    }
}
