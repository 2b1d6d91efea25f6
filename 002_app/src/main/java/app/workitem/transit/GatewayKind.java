package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The kind of a gateway ("BPGatewayAND", "BPGatewayOR" ...), held by the gateway as a part. */
public class GatewayKind extends DescribedElement {

    public GatewayKind(ModelContext context) {
        super(context);
    }
}
