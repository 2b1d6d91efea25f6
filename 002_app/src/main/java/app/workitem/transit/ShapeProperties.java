package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A gateway of a business process ("BPGateway"). Its kind is an element of its own that the
 * gateway holds as a part ("gatewayType": a "BPGatewayAND", "BPGatewayOR" ...).
 */
public class ShapeProperties extends ConnectableElement {

    public static final String GATEWAY_TYPE = "gatewayType";

    public ShapeProperties(ModelContext context) {
        super(context);
    }

    public ModelElement2 getSubtype() {
        return getModelPropertyAsMetaModelElement(GATEWAY_TYPE);
    }

    public void setSubtype(ModelElement2 subtype) {
        setModelPropertyAsMetaModelElement(GATEWAY_TYPE, subtype);
    }

    /** The proxy of the gateway's kind, which tells its type; null when it has none. */
    public MetaModelProxy getSubtypeModel() {
        ModelElement2 subtype = getSubtype();
        return subtype == null ? null : subtype.getMetaModelProxy();
    }
}
