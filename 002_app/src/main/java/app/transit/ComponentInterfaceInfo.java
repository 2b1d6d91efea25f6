package app.transit;

import app.workitem.transit.ModelElement2;

/** The interfaces a component provides or requires. */
public class ComponentInterfaceInfo {

    private final ModelElement2[] interfaces;

    public ComponentInterfaceInfo(ModelElement2[] interfaces) {
        this.interfaces = interfaces == null ? new ModelElement2[0] : interfaces.clone();
    }

    /** Whether the component has an interface, so that it is drawn with one. */
    public boolean hasInterface() {
        return interfaces.length > 0;
    }
}
