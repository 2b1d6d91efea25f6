package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A cabinet of a process's documentation cabinet ("DocumentationCabinetCabinet"): a component of
 * the architecture repository that holds drawers and other cabinets.
 */
public class CabinetElement extends ConnectableElement implements ComponentElement {

    public static final String MODEL_TYPE = "DocumentationCabinetCabinet";

    public CabinetElement(ModelContext context) {
        super(context);
    }
}
