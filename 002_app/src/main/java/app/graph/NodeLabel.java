package app.graph;

import app.view.LabelLayout;

/**
 * The caption area of a node figure, as the node figures of the notations name it.
 */
public class NodeLabel extends LabelLayout {
    /** The width, at zoom 1, the caption wraps at. */
    public void setLayoutHint(int width) {
        setSizeHint(width);
    }

    /** The caption's place in its area: TOP (8) keeps it in the upper half, any other centres it. */
    public static final int TOP = 8;
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public java.awt.Rectangle layout(int width, int height, double zoom) {
        java.awt.Rectangle area = super.layout(width, height, zoom);
        if (position == TOP) {
            area.height = area.height / 2;
        }
        return area;
    }

    /** The figure holding the caption draws it again, after its insets or place changed. */
    public void relayout() {
        java.awt.Container parent = getParent();
        if (parent != null) {
            parent.revalidate();
            parent.repaint();
        }
    }
}
