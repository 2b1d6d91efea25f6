/*
 * Builds the use case slot model type with no attributes of its own; a Section's slots reference
 * names this type.
 */
package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/** A slot of a use case section ("UseCaseSlot"). */
public class Slot extends DescribedElement {
    public static final String MODEL_TYPE = "UseCaseSlot";

    public Slot(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        return new ModelContext(Slot.class, MODEL_TYPE);
    }
}
