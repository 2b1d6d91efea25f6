package app.nodes;

import app.node.NodeFigure;
import app.priromex.NodePrototype;
import app.view.LabelLayout;
import app.view.Owner;
import app.view.ViewHandler;

/**
 * The figure of a stencil node, whose caption area it reaches as its view handler.
 */
public class BaseEditPart extends NodeFigure {
    public BaseEditPart(Owner owner, NodePrototype prototype) {
        super(owner, prototype);
    }

    @Override
    protected LabelLayout createLabelLayout() {
        return new ViewHandler();
    }

    public ViewHandler getViewHandler() {
        return (ViewHandler) getLabelLayout();
    }
}
