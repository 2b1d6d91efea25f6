/*
 * Draws one arrow for a fishbone diagram. The arrow's endpoints are kept in canvas coordinates in
 * line. updateLine derives the arrow from a source line and the host's slope. addBounds can move
 * the arrow's start onto an anchor's connection height and reports the line's box to a visitor.
 * Painting converts the stored points into this component's space and hands them to an
 * ArrowPainter under the host's zoom. The graphics color and transform are restored afterwards.
 */
package app.arrow;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.ui.BaseComponent;
import app.ui.BoundsVisitor;

public class FishboneConnector extends BaseComponent {
    @Override
    protected void paintComponent(Graphics graphics) {
        // Saves the color so the finally block restores it even if painting throws.
        Color color = graphics.getColor();
        try {
            paintConnector(graphics);
        } finally {
            graphics.setColor(color);
        }
    }

    private void paintConnector(Graphics graphics) {
        JComponent canvas = getCanvas();
        if (canvas != null) {
            graphics.setColor(ConnectorColors.getLineColor());
            int x1 = (int) line.getX1();
            int y1 = (int) line.getY1();
            int x2 = (int) line.getX2();
            int y2 = (int) line.getY2();
            Point start = SwingUtilities.convertPoint(canvas, x1, y1, this);
            Point end = SwingUtilities.convertPoint(canvas, x2, y2, this);
            paintScaled(graphics, start.x, start.y, end.x, end.y);
        }
    }

    private void paintScaled(Graphics graphics, double x1, double y1, double x2, double y2) {
        // Non-2D graphics draw nothing. The original transform is restored after the scaled
        // drawing.
        if (graphics instanceof Graphics2D) {
            Graphics2D graphics2D = (Graphics2D) graphics;
            AffineTransform transform = graphics2D.getTransform();
            try {
                drawScaled(x1, y1, x2, y2, graphics2D);
            } finally {
                graphics2D.setTransform(transform);
            }
        }
    }

    public FishboneConnector(DiagramHost host) {
        this.host = host;
    }

    /**
     * Arrow endpoints in the host canvas's coordinate space. Point 1 is the tail and point 2 is
     * the head.
     */
    private final Line2D line = new Line2D.Float();
    private final DiagramHost host;

    public void updateLine(Line2D source, JComponent component) {
        if (source != null && component != null) {
            JComponent canvas = getCanvas();
            if (canvas != null) {
                // Only the source's x coordinates and its first y are read. The arrow head sits at
                // the horizontal midpoint of the source at height y1.
                double x1 = source.getX1();
                double x2 = source.getX2();
                double y1 = source.getY1();
                double midX = x1 + (x2 - x1) / 2.0;
                double startY = y1;
                double spacing = host.getSlope();
                double bottomY = startY + 300.0;
                // the line runs from the point 300 units below the midpoint on the sloped axis up to the midpoint
                line.setLine((bottomY - (startY - spacing * midX)) / spacing, bottomY, midX, startY);
                // The coordinates were computed in component's space and are converted into canvas
                // space in place. convertLine reads every source value before writing, so passing
                // the same object works.
                convertLine(
                        line,
                        component,
                        line,
                        canvas
                );
            }
        }
    }

    private ArrowPainter createPainter() {
        return new ArrowPainter();
    }

    private final ArrowPainter painter = createPainter();
    private final Point2D anchor = new Point2D.Float();

    /**
     * Scales the Graphics2D by the zoom and divides the coordinates by it, so points land where
     * they were while the painter's strokes and arrow head grow with the zoom. At scale 2, x = 200
     * becomes 100, which draws at 200.
     */
    private void drawScaled(double x1, double y1, double x2, double y2, Graphics2D graphics) {
        double scale = getScale();
        graphics.scale(scale, scale);
        double sx1 = unscale(x1);
        double sy1 = unscale(y1);
        double sx2 = unscale(x2);
        double sy2 = unscale(y2);
        painter.paint(graphics, sx1, sy1, sx2, sy2);
    }

    private double unscale(double value) {
        if (isScaled()) {
            value /= getScale();
        }
        return value;
    }

    private double getScale() {
        return host.getScale();
    }

    private boolean isScaled() {
        return getScale() != 1.0;
    }

    private JComponent getCanvas() {
        return host.getCanvas();
    }

    /**
     * Coordinates are truncated to int before conversion. If any argument is null, target is
     * returned unchanged.
     */
    private static Line2D convertLine(Line2D source, JComponent component, Line2D target, JComponent targetComponent) {
        if (source != null && component != null && target != null && targetComponent != null) {
            int x1 = (int) source.getX1();
            int y1 = (int) source.getY1();
            int x2 = (int) source.getX2();
            int y2 = (int) source.getY2();
            target.setLine(
                    SwingUtilities.convertPoint(component, x1, y1, targetComponent), SwingUtilities
                            .convertPoint(component, x2, y2, targetComponent));
        }
        return target;
    }

    public Line2D toLocal(JComponent component, Line2D target) {
        return convertLine(line, getCanvas(), target, component);
    }

    public void addBounds(BoundsVisitor visitor, JComponent component, ArrowAnchor anchor) {
        if (visitor != null && component != null) {
            JComponent canvas = getCanvas();
            if (canvas != null) {
                updateEndpoint(anchor, canvas);
                Rectangle rectangle = SwingUtilities.convertRectangle(canvas, line
                        .getBounds(), component);
                visitor.collectBounds(this, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            }
        }
    }

    /**
     * Moves only the tail onto the line at the anchor's connection Y, converted into canvas space.
     * It does nothing when the anchor or its parent is null.
     */
    private void updateEndpoint(ArrowAnchor anchor, JComponent component) {
        if (anchor != null) {
            Container parent = anchor.getParent();
            if (parent != null) {
                double y = SwingUtilities.convertPoint(parent, 0, anchor.getConnectionY(), component)
                        .getY();
                setStart(LineGeometry.pointAtY(line, y, this.anchor));
            }
        }
    }

    private void setStart(Point2D start) {
        if (start != null) {
            line.setLine(start.getX(), start.getY(), line.getX2(), line.getY2());
        }
    }
}
