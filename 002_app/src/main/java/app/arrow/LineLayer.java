package app.arrow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.ui.BaseComponent;

/**
 * The bone of a category: a sloped arrow from the category's header down (or up) to the point
 * where it meets the spine. The bone is long enough for the causes stacked along it. Its axis
 * runs from the spine point (x1, y1) to the header end (x2, y2).
 */
class LineLayer extends BaseComponent {
    private static final int MIN_LENGTH = 100;
    private static final int END_GAP = 15;
    private static final int MARGIN = 6;

    private final FishboneComponent owner;
    private final ArrowPainter painter = new ArrowPainter();
    /** The spine point, in the space of the component it was given in. */
    private final Point spine = new Point();
    private JComponent spineSpace;

    LineLayer(FishboneComponent owner) {
        this.owner = owner;
    }

    /** Puts the bone's end on the spine at x, y of the component. */
    void moveTo(int x, int y, JComponent component) {
        spine.setLocation(x, y);
        spineSpace = component;
    }

    /** The spine point in the canvas's space; the canvas origin when none was given yet. */
    private Point spineIn(JComponent canvas) {
        if (spineSpace == null || canvas == null || spineSpace == canvas) {
            return new Point(spine);
        }
        return SwingUtilities.convertPoint(spineSpace, spine, canvas);
    }

    /** The bone's height: room for the causes, no less than the minimum. */
    private int length() {
        return Math.max(owner.scaled(MIN_LENGTH), owner.getPreferredHeight() + owner.scaled(END_GAP));
    }

    /** The axis in the canvas's space, written into target. */
    Line2D getAxis(JComponent canvas, Line2D target) {
        Point start = spineIn(canvas);
        double height = length();
        double run = height / Math.abs(owner.getZoom2());
        double endY = owner.isBottom() ? start.y + height : start.y - height;
        target.setLine(start.x, start.y, start.x - run, endY);
        return target;
    }

    double getAnchorY() {
        return spineIn(owner).y;
    }

    private Rectangle headerBounds(Line2D axis, NodeLabel header) {
        Dimension size = header.getPreferredSize();
        int x = (int) (axis.getX2() - size.width / 2.0);
        int y = owner.isBottom() ? (int) axis.getY2() : (int) axis.getY2() - size.height;
        return new Rectangle(x, y, size.width, size.height);
    }

    private Rectangle lineBounds(Line2D axis) {
        Rectangle bounds = axis.getBounds();
        bounds.grow(MARGIN, MARGIN);
        return bounds;
    }

    /** The bone's and header's bounds in the container, added to base (a new rectangle when null). */
    Rectangle computeBounds(Rectangle base, Container container, NodeLabel header) {
        JComponent space = spineSpace != null ? spineSpace : owner;
        Line2D axis = getAxis(space, new Line2D.Double());
        Rectangle bounds = lineBounds(axis);
        bounds.add(headerBounds(axis, header));
        bounds = SwingUtilities.convertRectangle(space, bounds, container);
        if (base != null) {
            base.add(bounds);
            return base;
        }
        return bounds;
    }

    /** Places the bone and the header on the category. */
    void layoutInto(FishboneComponent category, NodeLabel header) {
        Line2D axis = getAxis(category, new Line2D.Double());
        setBounds(lineBounds(axis));
        header.setBounds(headerBounds(axis, header));
    }

    @Override
    public boolean contains(int x, int y) {
        Line2D axis = getAxis(this, new Line2D.Double());
        return axis.ptSegDist(x, y) <= MARGIN;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        if (graphics instanceof Graphics2D) {
            Line2D axis = getAxis(this, new Line2D.Double());
            // the arrow points from the header end to the spine
            painter.paint((Graphics2D) graphics, axis.getX2(), axis.getY2(), axis.getX1(), axis.getY1());
        }
    }
}
