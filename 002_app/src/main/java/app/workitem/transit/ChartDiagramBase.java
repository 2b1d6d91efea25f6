package app.workitem.transit;

import app.metamodel.DiagramContext;

/**
 * A chart diagram's model: the diagram-with-detail artifact definitions it is drawn between
 * (DiagramContext's primary and secondary node), kept as references with their back links.
 */
public abstract class ChartDiagramBase extends DescribedElement {

    protected ChartDiagramBase(DiagramContext context) {
        super(context);
    }

    /** The primary node; null where none is set or the reference is not a diagram node. */
    protected DiagramNode getPrimaryNode() {
        return node(DiagramContext.PRIMARY_NODE);
    }

    protected DiagramNode getSecondaryNode() {
        return node(DiagramContext.SECONDARY_NODE);
    }

    private DiagramNode node(String name) {
        ModelElement2 node = getModelPropertyAsMetaModelElement(name);
        return node instanceof DiagramNode ? (DiagramNode) node : null;
    }
}
