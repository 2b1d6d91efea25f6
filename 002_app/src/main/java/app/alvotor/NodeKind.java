package app.alvotor;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.shapes.LayerFigure;

/**
 * The figure of a technology node kind (a node, system software): a box with the kind's icon in
 * its top right corner, or the icon itself drawn over the whole figure, as the shape's own option
 * (getElementCode, kept under getOptionProperty) or else its diagram's option for the kind
 * (getElementForIndex) says; the default is getSubModelCode. getPrimaryIndex is the box mode,
 * getSecondaryIndex the symbol mode. drawIcon draws the icon in a 13x12 box at the given corner.
 */
public abstract class NodeKind extends LayerFigure {
    private static final int ICON_WIDTH = 13;
    private static final int ICON_HEIGHT = 12;

    private final ShapeDefinition parent;

    protected NodeKind(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
        this.parent = parent;
    }

    /**
     * The shape that shows the model for the figure's shape where that is another one (an
     * enclosing shape, the figure's own showing no model element); null otherwise.
     */
    public app.diagram.DiagramElement2 getLinkedView() {
        app.diagram.ChildElement shape = getShape();
        return shape == null || shape.getModelView() == shape ? null : shape.getModelView();
    }

    /** The behaviour the figure's node type lends it; null where it lends none. */
    public app.nodes.ShapeBehavior getBehavior() {
        return parent instanceof app.nodes.ShapeElement ? ((app.nodes.ShapeElement) parent).getBehavior() : null;
    }

    /** Draws the icon with its left x and top y. */
    protected abstract void drawIcon(int x, int y, Graphics2D g);

    /** The icon's distance from the figure's right edge. */
    protected int getIconInsetX() {
        return 4;
    }

    /** The icon's distance from the figure's top edge. */
    protected int getIconInsetY() {
        return 4;
    }

    /** Keeps the icon's box inside a figure narrower or lower than the icon with its insets. */
    protected void adjustIconBounds(Rectangle bounds) {
        bounds.x = Math.max(0, bounds.x);
        bounds.y = Math.max(0, Math.min(bounds.y, getHeight() - bounds.height - 1));
    }

    /** Clears the icon's box in the figure's fill, so the icon shows over the caption. */
    protected void drawIconBackground(int x, int y, Graphics2D g) {
        Paint fill = getFillPaint();
        if (fill != null) {
            Paint old = g.getPaint();
            g.setPaint(fill);
            g.fillRect(x, y, ICON_WIDTH + 1, ICON_HEIGHT + 1);
            g.setPaint(old);
        }
    }

    @Override
    protected void drawCornerIcon(Graphics2D g) {
        Rectangle icon = new Rectangle(getWidth() - ICON_WIDTH - getIconInsetX(), getIconInsetY(), ICON_WIDTH, ICON_HEIGHT);
        adjustIconBounds(icon);
        drawIconBackground(icon.x, icon.y, g);
        drawIcon(icon.x, icon.y, g);
    }

    /** The icon scaled to the whole figure. */
    @Override
    protected void drawSymbol(Graphics2D g) {
        double sx = (getWidth() - 1) / (double) ICON_WIDTH;
        double sy = (getHeight() - 1) / (double) ICON_HEIGHT;
        if (sx <= 0 || sy <= 0) {
            return;
        }
        Graphics2D symbol = (Graphics2D) g.create();
        try {
            symbol.scale(sx, sy);
            symbol.setStroke(new BasicStroke((float) (1 / Math.min(sx, sy))));
            drawIcon(0, 0, symbol);
        } finally {
            symbol.dispose();
        }
    }
}
