package app.workitem.transit;

/**
 * A component of a model: the interfaces it has are its "ComponentInterface" children.
 */
public interface ComponentElement extends ModelElement2 {

    String INTERFACE_TYPE = "ComponentInterface";

    default app.transit.ComponentInterfaceInfo getInterfaceInfo() {
        ModelElement2[] interfaces = ((TicketedElement) this).toChildrenArray(INTERFACE_TYPE);
        return new app.transit.ComponentInterfaceInfo(interfaces);
    }
}
