package app.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

/**
 * An end decoration of a connector. The kind picks the head: 1 a line end, 2 an open arrow, 3 a
 * filled arrow, 4 a hollow triangle, 5 a hollow diamond, 6 a circle, 7 a filled diamond. The head
 * lies at the first point and points away from the second.
 */
public class Arrow {
    private final int kind;
    private double width = 10;
    private double length = 10;
    private Polygon head;
    private Point endPoint;

    public Arrow(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setSize(int width, int length) {
        setSize((double) width, (double) length);
    }

    public void setSize(double width, double length) {
        this.width = width;
        this.length = length;
    }

    /** Where the line ends once the head is drawn: the back of a closed head, the tip otherwise. */
    public Point getEndPoint() {
        return endPoint;
    }

    /**
     * Works out the head for a line whose end p0 is reached from p1; angle and dist come from the
     * router and are not used by the plain heads.
     */
    public void layout(Point p0, Point p1, double angle, double dist, float adjustedStroke, EdgeFigure insets) {
        double zoom = insets != null ? insets.getZoom() : 1.0;
        double dx = p1.x - p0.x;
        double dy = p1.y - p0.y;
        double len = Math.hypot(dx, dy);
        if (len == 0) {
            head = null;
            endPoint = p0;
            return;
        }
        double ux = dx / len;
        double uy = dy / len;
        double l = length * zoom;
        double w = width * zoom / 2;
        head = new Polygon();
        endPoint = p0;
        switch (kind) {
        case 5:
        case 7:
            head.addPoint(p0.x, p0.y);
            head.addPoint((int) Math.round(p0.x + ux * l - uy * w), (int) Math.round(p0.y + uy * l + ux * w));
            head.addPoint((int) Math.round(p0.x + ux * 2 * l), (int) Math.round(p0.y + uy * 2 * l));
            head.addPoint((int) Math.round(p0.x + ux * l + uy * w), (int) Math.round(p0.y + uy * l - ux * w));
            endPoint = new Point((int) Math.round(p0.x + ux * 2 * l), (int) Math.round(p0.y + uy * 2 * l));
            break;
        case 6:
            head.addPoint((int) Math.round(p0.x - w), (int) Math.round(p0.y - w));
            head.addPoint((int) Math.round(p0.x + w), (int) Math.round(p0.y + w));
            endPoint = new Point((int) Math.round(p0.x + ux * w), (int) Math.round(p0.y + uy * w));
            break;
        case 1:
            head = null;
            break;
        default:
            head.addPoint((int) Math.round(p0.x + ux * l - uy * w), (int) Math.round(p0.y + uy * l + ux * w));
            head.addPoint(p0.x, p0.y);
            head.addPoint((int) Math.round(p0.x + ux * l + uy * w), (int) Math.round(p0.y + uy * l - ux * w));
            if (kind == 3 || kind == 4) {
                endPoint = new Point((int) Math.round(p0.x + ux * l), (int) Math.round(p0.y + uy * l));
            }
        }
    }

    public void paint(Graphics g, Point p0, Point p1, Color lineColor, Color bgColor, double zoom,
            float adjustedStrokeWidth, EdgeFigure insets) {
        if (head == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke(adjustedStrokeWidth));
        if (kind == 6) {
            int d = head.xpoints[1] - head.xpoints[0];
            g2.setColor(bgColor);
            g2.fillOval(head.xpoints[0], head.ypoints[0], d, d);
            g2.setColor(lineColor);
            g2.drawOval(head.xpoints[0], head.ypoints[0], d, d);
            return;
        }
        boolean closed = kind != 2;
        if (closed) {
            g2.setColor(kind == 3 || kind == 7 ? lineColor : bgColor);
            g2.fillPolygon(head);
            g2.setColor(lineColor);
            g2.drawPolygon(head);
        } else {
            g2.setColor(lineColor);
            g2.drawPolyline(head.xpoints, head.ypoints, head.npoints);
        }
    }
}
