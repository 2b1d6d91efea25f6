package app.priromex;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import app.view.Bounds;
import app.view.ShapePainter;

/**
 * Draws a connector of a diagram editor in its plainest form: a straight line between the centres
 * of the two shapes it joins. A point lies on it within a few pixels of the line.
 */
public class LinkPainter extends ShapePainter {

    private static final double TOLERANCE = 3;

    /** The line in the connector's own coordinates, or null while an end is missing. */
    private static Line2D line(Bounds b) {
        if (!(b instanceof Port) || !((Port) b).isConnected()) {
            return null;
        }
        Bounds source = ((Port) b).getSource();
        Bounds target = ((Port) b).getTarget();
        return new Line2D.Double(source.getCenterX() - b.getX(), source.getCenterY() - b.getY(),
                target.getCenterX() - b.getX(), target.getCenterY() - b.getY());
    }

    @Override
    protected void paint(Graphics2D g, Bounds b) {
        Line2D line = line(b);
        if (line != null) {
            app.diagram.DeployedObject link = ((Port) b).getLink();
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                // the line of the diagram's connector (its colour, width and dashes at the zoom)
                g2.setColor(link != null ? link.getLine().getColor() : b.getLineColor());
                if (link != null) {
                    g2.setStroke(link.getLine().getStroke(b.getZoom()));
                }
                g2.draw(line);
            } finally {
                g2.dispose();
            }
        }
    }

    @Override
    protected boolean contains(double x, double y, Bounds b, boolean full) {
        Line2D line = line(b);
        return line != null && line.ptSegDist(x, y) <= TOLERANCE;
    }
}
