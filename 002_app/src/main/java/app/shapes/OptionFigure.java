package app.shapes;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import app.graph.NodeLabel;
import app.node.LabelSupport;
import app.node.ModeNodeFigure;
import app.node.NodeAppearance;
import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;
import app.view.PaintContext;

/**
 * A figure of a shape type that shows in one of two modes, by option: in its extended mode as its
 * type's own outline (an event's notched and pointed box, say), in its alternate mode as a box with
 * that outline drawn small in its top right corner.
 */
public abstract class OptionFigure extends ModeNodeFigure {
    private static final int ICON_WIDTH = 18;
    private static final int ICON_HEIGHT = 10;
    private static final int ICON_MARGIN = 4;

    private final NodePrototype node;

    protected OptionFigure(DiagramEditor owner, NodePrototype node) {
        super(owner, node);
        this.node = node;
        updateMode();
    }

    /** The caption keeps clear of the corner icon in the box mode. */
    @Override
    protected boolean isOptionShown(PaintContext context) {
        return node != null && getOptionValue() == getAlternateOption();
    }

    @Override
    protected void applyMode(boolean inverted, int mode, boolean optionShown) {
        if (node == null) {
            return; // called once from the base constructor, before the type is known
        }
        setAppearance(inverted ? new BoxAppearance() : new SymbolAppearance());
    }

    /** The type's outline over the figure's whole size. */
    protected Shape outline() {
        return node instanceof ShapeType ? ((ShapeType) node).createShape(this)
                : new java.awt.geom.Rectangle2D.Float(0, 0, getWidth(), getHeight());
    }

    /** Draws the figure in its symbol mode: the type's outline. */
    protected void drawSymbol(Graphics2D g) {
        g.draw(outline());
    }

    /** Draws the type's symbol small in the top right corner of the box mode. */
    protected void drawCornerIcon(Graphics2D g) {
        AffineTransform icon = AffineTransform.getTranslateInstance(getWidth() - ICON_WIDTH - ICON_MARGIN, ICON_MARGIN);
        icon.scale((double) ICON_WIDTH / getWidth(), (double) ICON_HEIGHT / getHeight());
        g.draw(icon.createTransformedShape(outline()));
    }

    private final class SymbolAppearance implements NodeAppearance {
        public void adjustBounds(Rectangle bounds) {
        }

        public void layoutLabel(boolean finished) {
            NodeLabel label = getLabel();
            LabelSupport.resetInsets(label);
            if (label.getParent() != OptionFigure.this) {
                add(label);
            }
            if (finished) {
                label.relayout();
            }
        }

        public void fill(Graphics2D g) {
            g.fill(outline());
        }

        public void draw(Graphics2D g) {
            drawSymbol(g);
        }

        public boolean contains(double x, double y) {
            return outline().contains(x, y);
        }
    }

    private final class BoxAppearance implements NodeAppearance {
        public void adjustBounds(Rectangle bounds) {
        }

        public void layoutLabel(boolean finished) {
            NodeLabel label = getLabel();
            LabelSupport.resetInsets(label);
            label.setRightInset(ICON_WIDTH + 2 * ICON_MARGIN);
            if (label.getParent() != OptionFigure.this) {
                add(label);
            }
            if (finished) {
                label.relayout();
            }
        }

        public void fill(Graphics2D g) {
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        public void draw(Graphics2D g) {
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            if (getWidth() > 0 && getHeight() > 0) {
                drawCornerIcon(g);
            }
        }

        public boolean contains(double x, double y) {
            return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
        }
    }
}
