package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The kind of a process node, held by the node as a part: a gateway's ("BPGatewayAND", "BPGatewayOR"
 * ...), an event's trigger or result ("BPMessageTrigger", "BPTerminateResult" ...), a task's or a
 * sub-process's activity type ("BPUserTask", "BPEmbeddedSubProcess" ...).
 */
public class GatewayKind extends DescribedElement {

    public GatewayKind(ModelContext context) {
        super(context);
    }
}
