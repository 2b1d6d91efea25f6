package app.workitem.transit;

/**
 * A component of a model: the interfaces it has are its "ComponentInterface" children.
 */
public interface ComponentElement extends ModelElement2 {

    String INTERFACE_TYPE = "ComponentInterface";

    default app.transit.ComponentInterfaceInfo getInterfaceInfo() {
        java.util.List<ModelElement2> interfaces = new java.util.ArrayList<>();
        childIterator(INTERFACE_TYPE).forEachRemaining(child -> interfaces.add((ModelElement2) child));
        return new app.transit.ComponentInterfaceInfo(interfaces.toArray(new ModelElement2[0]));
    }
}
