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
}
