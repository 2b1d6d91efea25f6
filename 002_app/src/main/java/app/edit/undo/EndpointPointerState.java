package app.edit.undo;

import app.diagram.Connector;
import app.priromex.SelectedShape;

/**
 * State of the endpoint pointer command: the nodes the connector's ends point at, in order.
 */
public class EndpointPointerState extends ElementState {

    private SelectedShape[] nodes;
    final EndpointPointerCommand owner;

    protected EndpointPointerState(EndpointPointerCommand owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected void capture() {
        Connector endpoint = owner.getEndpoint();
        nodes = endpoint != null ? endpoint.getNodes() : null;
    }

    /** Joins the connector to the nodes recorded. */
    @Override
    public void apply() {
        Connector endpoint = owner.getEndpoint();
        if (endpoint != null && nodes != null) {
            endpoint.setNodes(nodes.clone());
        }
    }
}
