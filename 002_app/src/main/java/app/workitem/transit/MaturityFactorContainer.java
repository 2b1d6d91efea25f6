/*
 * Treats the owner's children of one model type as a list of maturity factors, adding through the
 * generic list.
 */
package app.workitem.transit;

import java.util.Arrays;

/**
 * The factors of a maturity analysis ("MaturityAnalysisMaturityFactor" children), read as a list.
 */
public class MaturityFactorContainer extends TypedChildList {

    public static final String MODEL_TYPE = "MaturityAnalysisMaturityFactor";

    public MaturityFactorContainer(TicketedElement owner) {
        super(owner, MODEL_TYPE);
    }

    public boolean add(MaturityFactor element) {
        return addMetaModelElement(element);
    }

    public MaturityFactor[] toFactorArray() {
        ModelElement2[] items = toMetaModelElementArray();
        // Copying into a MaturityFactor array throws ArrayStoreException if any entry is of
        // another class.
        return Arrays.copyOf(items, items.length, MaturityFactor[].class);
    }
}
