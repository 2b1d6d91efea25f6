package app.diagram;

import app.priromex.SelectedShape;

/**
 * A connector of a diagram view as the edit commands see it (app.edit.undo.EndpointCommand,
 * EndpointPointerCommand, SwapEndpointsCommand): the nodes it joins, in order, the first being the
 * one it starts at and the second the one it ends at.
 */
public interface Connector {

    /** The view item that stands for the connector's ends (an app.graph.Handle). */
    Object getHandle();

    /** The nodes the connector joins, in order (a new array). */
    SelectedShape[] getNodes();

    /** Joins the connector to the nodes, in order. */
    void setNodes(SelectedShape[] nodes);

    SelectedShape getFirstNode();

    SelectedShape getSecondNode();
}
