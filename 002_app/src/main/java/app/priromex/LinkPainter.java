package app.priromex;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import app.view.Bounds;
import app.view.ShapePainter;

/**
 * Draws a connector of a diagram editor in its plainest form: a straight line between the centres
 * of the two shapes it joins, in the line its diagram connector keeps; where that line carries an
 * end arrow head, the line stops at the target's edge and the head is drawn there; the label's text
 * is written over the line's middle (moved up by its offset, on its fill). A point lies on it within
 * a few pixels of the line.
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
                app.style.LineStyleable head = link != null ? link.getLine().getStyle() : null;
                if (head != null) {
                    // the line ends at the target's edge, where its end arrow head is drawn
                    Bounds target = ((Port) b).getTarget();
                    java.awt.geom.Point2D end = edgePoint(line, new java.awt.geom.Rectangle2D.Double(
                            target.getX() - b.getX(), target.getY() - b.getY(), target.getWidth(), target.getHeight()));
                    line = new Line2D.Double(line.getP1(), end);
                    g2.draw(line);
                    app.style.LineStyleable zoomed = head.copy();
                    zoomed.setScale(head.getSizeRatio() * b.getZoom());
                    zoomed.drawArrow(g2, line.getP1(), line.getP2());
                } else {
                    g2.draw(line);
                }
                paintFigureHeads(g2, (Port) b, line);
                java.awt.Rectangle box = labelBounds((Port) b);
                if (box != null) {
                    app.diagram.ShapeLabel label = link.getLabel();
                    box.translate(-b.getX(), -b.getY());
                    if (label.getFillColor() != null) {
                        g2.setColor(label.getFillColor());
                        g2.fill(box);
                        g2.setColor(link.getLine().getColor());
                    }
                    g2.setFont(labelFont((Port) b, label));
                    g2.drawString(label.getText(), box.x + 2, box.y + 1 + g2.getFontMetrics().getAscent());
                }
            } finally {
                g2.dispose();
            }
        }
    }

    /** The font of the connector's label at the zoom: of the label's size, else of the connector's font's. */
    static java.awt.Font labelFont(Port port, app.diagram.ShapeLabel label) {
        java.awt.Font base = port.getFont() != null ? port.getFont() : new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12);
        float size = label.getSize() > 0 ? label.getSize() : base.getSize2D();
        return base.deriveFont((float) (size * port.getZoom()));
    }

    /**
     * The box of the connector's label text, in its editor's coordinates: centred on the middle of
     * the line, its offset (at the zoom) above it; null while the label has no text.
     */
    static java.awt.Rectangle labelBounds(Port port) {
        app.diagram.DeployedObject link = port.getLink();
        app.diagram.ShapeLabel label = link != null ? link.getLabel() : null;
        if (label == null || label.getText() == null || label.getText().isEmpty() || !port.isConnected()) {
            return null;
        }
        java.awt.FontMetrics metrics = port.getFontMetrics(labelFont(port, label));
        int width = metrics.stringWidth(label.getText()) + 4;
        int height = metrics.getHeight() + 2;
        int x = (port.getSource().getCenterX() + port.getTarget().getCenterX()) / 2;
        int y = (port.getSource().getCenterY() + port.getTarget().getCenterY()) / 2;
        int offset = (int) Math.round(label.getOffset() * port.getZoom());
        return new java.awt.Rectangle(x - width / 2, y - height / 2 - offset, width, height);
    }

    /**
     * The arrows the connector's figure decorations hold (Port.getFigureDecorations: its type's
     * arrows, or those its figure sets from its model element), each at the edge of its end's shape.
     */
    private static void paintFigureHeads(Graphics2D g2, Port port, Line2D line) {
        app.graph.Decorations heads = port.getFigureDecorations();
        paintHead(g2, heads.getSourceDecoration(), new Line2D.Double(line.getP2(), line.getP1()), port.getSource(), port);
        paintHead(g2, heads.getTargetDecoration(), line, port.getTarget(), port);
    }

    private static void paintHead(Graphics2D g2, app.graph.Arrow head, Line2D toEnd, Bounds end, Port port) {
        if (head == null || end == null) {
            return;
        }
        java.awt.geom.Point2D at = edgePoint(toEnd, new java.awt.geom.Rectangle2D.Double(
                end.getX() - port.getX(), end.getY() - port.getY(), end.getWidth(), end.getHeight()));
        java.awt.Point tip = new java.awt.Point((int) Math.round(at.getX()), (int) Math.round(at.getY()));
        java.awt.Point from = new java.awt.Point((int) Math.round(toEnd.getX1()), (int) Math.round(toEnd.getY1()));
        head.layout(tip, from, 0, 0, 1f, null);
        head.paint(g2, tip, from, g2.getColor(), java.awt.Color.WHITE, port.getZoom(), 1f, null);
    }

    /**
     * Where the line from outside the rectangle to its centre (the line's end) crosses its edge;
     * the end itself when the line starts inside it.
     */
    private static java.awt.geom.Point2D edgePoint(Line2D line, java.awt.geom.Rectangle2D r) {
        double dx = line.getX2() - line.getX1();
        double dy = line.getY2() - line.getY1();
        double t = 1;
        if (dx != 0) {
            double edge = dx > 0 ? r.getMinX() : r.getMaxX();
            double s = (edge - line.getX1()) / dx;
            double y = line.getY1() + s * dy;
            if (s >= 0 && s <= 1 && y >= r.getMinY() && y <= r.getMaxY()) {
                t = Math.min(t, s);
            }
        }
        if (dy != 0) {
            double edge = dy > 0 ? r.getMinY() : r.getMaxY();
            double s = (edge - line.getY1()) / dy;
            double x = line.getX1() + s * dx;
            if (s >= 0 && s <= 1 && x >= r.getMinX() && x <= r.getMaxX()) {
                t = Math.min(t, s);
            }
        }
        return new java.awt.geom.Point2D.Double(line.getX1() + t * dx, line.getY1() + t * dy);
    }

    @Override
    protected boolean contains(double x, double y, Bounds b, boolean full) {
        Line2D line = line(b);
        return line != null && line.ptSegDist(x, y) <= TOLERANCE;
    }
}
