package app.notation;

import app.graph.EdgeFigure;
import app.priromex.ConnectorPrototype;
import app.priromex.EndDecoration;
import app.view.Owner;

/**
 * A connector type of a notation: the heads at its ends, the handler that keeps its connectors in
 * step with their relationships (by class name), and the figures it makes.
 */
public abstract class EdgeType extends ConnectorPrototype {
    private String handlerClass;

    protected EdgeType(String name) {
        super(name);
    }

    /** The heads its connectors are drawn with. */
    public void setDecoration(EndDecoration decoration) {
        getPainter().setSourceArrow(decoration.getStart());
        getPainter().setTargetArrow(decoration.getEnd());
    }

    public void setHandlerClass(String handlerClass) {
        this.handlerClass = handlerClass;
    }

    /** The class (a ModelChangeHandler taking the connector's port) its connectors are kept by; null for none. */
    public String getHandlerClass() {
        return handlerClass;
    }

    public abstract EdgeFigure createConnector(Owner owner);

    @Override
    public EdgeFigure createEdge(Owner owner) {
        return createConnector(owner);
    }
}
