package app.metamodel;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.Communication;

/**
 * The descriptor of communications ("EACommunication"), of which the grids read the properties.
 */
public class ModelDescriptor extends ModelContext {

    public ModelDescriptor() {
        super(Communication.class, "EACommunication");
    }
}
