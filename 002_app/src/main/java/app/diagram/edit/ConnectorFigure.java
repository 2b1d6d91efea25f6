package app.diagram.edit;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import app.priromex.ConnectorPrototype;
import app.priromex.DiagramEditor;
import app.priromex.ModelNode;
import app.types.BaseEdgeFigure;
import app.workitem.transit.ModelElement2;

/**
 * A connector figure of a notation: its line (drawn by its type's painter) and a caption written
 * beside the middle of its line; it shows a model element (a relationship).
 */
public class ConnectorFigure extends BaseEdgeFigure {
    private ModelElement2 modelElement;
    private String caption;
    private boolean highlighted;

    public ConnectorFigure(DiagramEditor owner, ConnectorPrototype prototype) {
        super(owner, prototype);
    }

    /** Binds the figure to the relationship it shows (the element), made from the type's model. */
    protected void bindModel(ModelNode prototype, Object element) {
        modelElement = element instanceof ModelElement2 ? (ModelElement2) element : null;
        refresh();
    }

    /** Binds the figure to the relationship it shows. */
    public void setModelElement(ModelElement2 element) {
        bindModel(null, element);
    }

    public ModelElement2 getModelElement() {
        return modelElement;
    }

    public void setCaption(String caption) {
        this.caption = caption;
        repaint();
    }

    public String getCaption() {
        return caption;
    }

    protected void refresh() {
        repaint();
    }

    protected void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        repaint();
    }

    /** The figure no longer shows its element. */
    protected void release() {
        modelElement = null;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Point from = getSourcePoint();
        Point to = getTargetPoint();
        if (caption != null && !caption.isEmpty() && from != null && to != null) {
            Graphics g2 = g.create();
            try {
                g2.setFont(g2.getFont().deriveFont(highlighted ? Font.BOLD : Font.PLAIN));
                g2.setColor(getLineColor());
                FontMetrics metrics = g2.getFontMetrics();
                g2.drawString(caption, (from.x + to.x) / 2 + 4, (from.y + to.y) / 2 - metrics.getDescent() - 2);
            } finally {
                g2.dispose();
            }
        }
    }
}
