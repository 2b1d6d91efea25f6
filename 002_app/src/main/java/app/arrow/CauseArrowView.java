/*
 * Draws one cause arrow: a straight connector of fixed zoomed length beside an anchor component,
 * painted by ArrowPainter from the offset end P1 to the anchor point P2. updateLine stores both
 * ends in the anchor component's coordinates, and paintComponent, addBounds and convertLine all
 * read that stored line, so until updateLine has run they use the all-zero initial line. Side and
 * zoom are read from the anchor on each call.
 */
package app.arrow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.ui.BaseComponent;
import app.ui.BoundsVisitor;
import app.util.UiScale;

public class CauseArrowView extends BaseComponent {

    /**
     * Each view owns its painter, and with it its own stroke and arrow-head style.
     */
    private final ArrowPainter painter = createPainter();

    private final ArrowAnchor anchor;


    /**
     * Stored in the anchor component's coordinates: P1 is the end pushed sideways by the arrow
     * length, P2 the point taken from the source line.
     */
    private final Line2D line = new Line2D.Float();

    /**
     * Scratch point handed to LineGeometry.pointAtY on each update.
     */
    private final Point2D point = new Point2D.Float();


    public void updateLine(Line2D source,
                           JComponent component,
                           double yAnchor) {
        // With a null source or component, or no anchor component yet, the stored line keeps its
        // last value.
        if (source != null && component != null) {
            JComponent anchorComponent = getAnchorComponent();
            if (anchorComponent != null) {
                Point2D p = LineGeometry.pointAtY(source,
                        yAnchor, point);
                double x = p.getX();
                double y = p.getY();
                // Both ends come from the same spot; only the first is shifted by offsetX before
                // conversion, so the arrow spans exactly the zoomed arrow length.
                Point converted = SwingUtilities.convertPoint(component,
                        (int) offsetX(x), (int) y,
                        anchorComponent);
                Point converted2 = SwingUtilities.convertPoint(component,
                        (int) x, (int) y,
                        anchorComponent);

                // Point equality against Point2D compares coordinates, so revalidate is only
                // requested when an end really moved, and repeated layouts with the same result
                // queue nothing.
                if (!converted.equals(line.getP1()) ||
                        !converted2.equals(line.getP2())) {
                    line.setLine(converted, converted2);
                    revalidate();
                }
            }
        }
    }

    private ArrowPainter createPainter() {
        return new ArrowPainter();
    }

    private static final int ARROW_LENGTH = 60;

    /**
     * For x = 100 at zoom 1.5 the length is 90, giving 190 on the right side and 10 on the left.
     */
    private double offsetX(double x) {
        int length = scaleByZoom(ARROW_LENGTH);
        double result;
        if (getSide() == Side.RIGHT) {
            result = x + length;
        } else {
            result = x - length;
        }
        return result;
    }

    private Side getSide() {
        return anchor.getSide();
    }

    private JComponent getAnchorComponent() {
        return anchor.getComponent();
    }

    private static int scaleForUi(int value) {
        return UiScale.getInstance().scaleInt(value);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        // Without an anchor component nothing is painted; the colour is restored afterwards
        // because paintArrow switches it to LINE_COLOR.
        JComponent component = getAnchorComponent();
        if (component != null) {
            Color color = graphics.getColor();
            try {
                paintArrow(graphics, component);
            } finally {
                graphics.setColor(color);
            }
        }
    }

    private void paintArrow(Graphics graphics,
                            JComponent component) {
        // A graphics that is not a Graphics2D draws nothing.
        if (graphics instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) graphics;

            Point from = SwingUtilities.convertPoint(
                    component,
                    (int) line.getX1(),
                    (int) line.getY1(),
                    this
            );
            Point to = SwingUtilities.convertPoint(
                    component,
                    (int) line.getX2(),
                    (int) line.getY2(),
                    this
            );

            // points are unzoomed because the graphics is scaled below
            Point fromScaled = unzoom(from);
            Point toScaled = unzoom(to);

            g2.setColor(LINE_COLOR);
            AffineTransform transform =
                    g2.getTransform();
            double zoom = getZoom();
            try {
                // Scaling the graphics while passing unzoomed coordinates puts the ends back at
                // their converted pixels, and also widens the stroke and arrow head with the zoom.
                g2.scale(zoom, zoom);
                painter.paint(g2,
                        fromScaled.getX(),
                        fromScaled.getY(),
                        toScaled.getX(),
                        toScaled.getY());
            } finally {
                // Restored in finally so the scale never carries over into later painting with
                // this graphics.
                g2.setTransform(transform);
            }
        }

    }
    /**
     * Divides in place and returns the same point; Point.setLocation rounds, so (150, 45) at zoom
     * 1.5 becomes (100, 30). At zoom 1.0 nothing changes.
     */
    private Point unzoom(Point point) {
        if (point != null && isZoomed()) {
            double zoom = getZoom();
            point.setLocation(point.getX() / zoom,
                    point.getY() / zoom);
        }
        return point;
    }

    /**
     * The compound assignment truncates to int: 60 at zoom 0.75 gives 45, and 15 at zoom 1.5 gives
     * 22.
     */
    int scaleByZoom(int value) {
        if (isZoomed()) {
            value *= getZoom();
        }
        return value;
    }

    private double getZoom() {
        return anchor.getZoom();
    }

    private boolean isZoomed() {
        return getZoom() != 1.0;
    }

    public CauseArrowView(ArrowAnchor anchor) {
        this.anchor = anchor;
    }

    private static final int ARROW_HEIGHT = 15;

    @Override
    public Dimension getPreferredSize() {
        // An explicitly set preferred size wins over the zoomed default of arrow length by arrow
        // height.
        return isPreferredSizeSet() ?
                super.getPreferredSize()
                : defaultSize();
    }

    private Dimension defaultSize() {
        int width = scaleByZoom(ARROW_LENGTH);
        int height = scaleByZoom(ARROW_HEIGHT);
        return new Dimension(width, height);
    }

    /**
     * Reports the arrow's box in the given component's coordinates, vertically centred on the
     * converted P1; null arguments or no anchor component report nothing.
     */
    public void addBounds(BoundsVisitor visitor,
                          JComponent component) {
        if (visitor != null &&
                component != null) {
            JComponent anchorComponent = getAnchorComponent();
            if (anchorComponent != null) {
                Point point = SwingUtilities.convertPoint(anchorComponent,
                        (int) line.getX1(),
                        (int) line.getY1(),
                        component);

                Dimension preferredSize = getPreferredSize();
                visitor.collectBounds(this,
                        anchorX(point),
                        point.y - preferredSize.height/2,
                        preferredSize.width,
                        preferredSize.height);
            }
        }
    }

    /**
     * Gives the box's left edge: on the right side P1 lies one length right of the anchor point,
     * so P1 at 190 with length 90 gives 100; on the left side P1 is the left edge.
     */
    private int anchorX(Point point) {
        int result;
        if (getSide() == Side.RIGHT) {
            int length = scaleByZoom(ARROW_LENGTH);
            result = point.x -length;
        } else {
            result = point.x;
        }
        return result;
    }

    /**
     * Taken once when the class loads, so every view paints its connector in the same colour.
     */
    private static final Color LINE_COLOR = ConnectorColors.getLineColor();

    /**
     * Writes the stored line, converted into the given component's coordinates and truncated to
     * whole pixels, into target; null arguments or no anchor component leave target unchanged.
     */
    public Line2D convertLine(JComponent component, Line2D target) {
        if (component != null && target != null) {
            JComponent anchorComponent = getAnchorComponent();
            if (anchorComponent != null) {
                target.setLine(
                        SwingUtilities.convertPoint(
                                anchorComponent,
                                (int) line.getX1(),
                                (int) line.getY1(),
                                component),
                        SwingUtilities.convertPoint(
                                anchorComponent,
                                (int) line.getX2(),
                                (int) line.getY2(),
                                component));
            }
        }
        return target;
    }
}
