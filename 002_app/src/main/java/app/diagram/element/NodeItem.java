package app.diagram.element;

/** The shape of a node, shown as a box or as its symbol (see OptionItem); saved with it. */
public class NodeItem extends OptionItem {

    public static final String SHAPE_TYPE = "AlvoTorNode";

    public NodeItem() {
        super(SHAPE_TYPE);
    }
}
