package app.node;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import app.graph.NodeLabel;
import app.priromex.NodePrototype;
import app.view.Bounds;
import app.view.LabelLayout;
import app.view.Owner;

/**
 * A node figure: a box of its type's default size, drawn by its type's painter, with a caption
 * laid out inside the room its label layout leaves.
 */
public abstract class NodeFigure extends Bounds {
    private final NodePrototype prototype;
    private final LabelLayout labelLayout;
    private String caption = "";
    /** The zoom the figure's bounds were last computed at. */
    protected double zoomFactor = 1.0;

    protected NodeFigure(Owner owner, NodePrototype prototype) {
        super(owner);
        this.prototype = prototype;
        setPainter(prototype.getPainter());
        setTypeName(prototype.getName());
        setContainer(prototype.isContainer());
        setShadowed(prototype.isShadowed());
        if (!prototype.isFilled()) {
            setFillPaint(null);
        }
        labelLayout = createLabelLayout();
        zoomFactor = getZoom();
        Dimension d = prototype.getDefaultSize();
        setSize((int) Math.round(d.width * zoomFactor), (int) Math.round(d.height * zoomFactor));
    }

    /** The caption area a new figure gets. */
    protected LabelLayout createLabelLayout() {
        return new NodeLabel();
    }

    public LabelLayout getLabelLayout() {
        return labelLayout;
    }

    public void setCaption(String caption) {
        this.caption = caption != null ? caption : "";
        if (prototype.isAutoSize()) {
            applyBounds(computeBounds(true));
        }
        repaint();
    }

    /** Whether the figure is kept no smaller than its type's minimum size. */
    protected boolean usesMinimumSize() {
        return true;
    }

    /** Room kept above the caption area, at zoom 1. */
    protected int getTopMargin() {
        return 0;
    }

    /** The space kept free between the figure's edge and its caption. */
    protected int getLabelInset() {
        return 4;
    }

    /**
     * The figure's bounds at the owner's zoom: its logical size scaled, no smaller than the type's
     * minimum; when adjusting, an auto-sized figure is grown to fit its caption.
     */
    protected Rectangle computeBounds(boolean adjust) {
        double oldZoom = zoomFactor;
        zoomFactor = getZoom();
        double ratio = oldZoom > 0 ? zoomFactor / oldZoom : 1.0;
        Dimension min = usesMinimumSize() ? prototype.getMinSize() : new Dimension(0, 0);
        int w = Math.max((int) Math.round(getWidth() * ratio), (int) Math.round(min.width * zoomFactor));
        int h = Math.max((int) Math.round(getHeight() * ratio), (int) Math.round(min.height * zoomFactor));
        if (adjust && prototype.isAutoSize() && getFont() != null) {
            int inset = (int) Math.round(getLabelInset() * 2 * zoomFactor);
            w = Math.max(w, getFontMetrics(getFont()).stringWidth(caption) + inset);
        }
        return new Rectangle(getX(), getY(), w, h);
    }

    protected void applyBounds(Rectangle r) {
        if (r != null) {
            setBounds(r);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!caption.isEmpty()) {
            int top = (int) Math.round(getTopMargin() * getZoom());
            Rectangle area = labelLayout.layout(getWidth(), getHeight() - top, getZoom());
            area.translate(0, top);
            area.grow(-(int) Math.round(getLabelInset() * getZoom()), 0);
            int textWidth = g.getFontMetrics().stringWidth(caption);
            int x = area.x + Math.max(0, (area.width - textWidth) / 2);
            int y = area.y + (area.height + g.getFontMetrics().getAscent()) / 2;
            g.setColor(getLineColor());
            g.drawString(caption, x, y);
        }
    }
}
