package app.node;

import java.awt.Rectangle;

import app.graph.NodeLabel;
import app.priromex.NodePrototype;
import app.view.Owner;

/**
 * A node figure of the notations' box-like types, whose caption area they reach as its label.
 */
public class BaseNodeFigure extends NodeFigure {
    /** The zoom the bounds were last computed at. */
    public double zoom = 1.0;

    public BaseNodeFigure(Owner owner, NodePrototype prototype) {
        super(owner, prototype);
    }

    public NodeLabel getLabel() {
        return (NodeLabel) getLabelLayout();
    }

    /** Whether the user may drag the caption away from its place. */
    protected boolean isLabelMovable() {
        return true;
    }

    @Override
    protected Rectangle computeBounds(boolean adjust) {
        Rectangle r = super.computeBounds(adjust);
        zoom = zoomFactor;
        return r;
    }
}
