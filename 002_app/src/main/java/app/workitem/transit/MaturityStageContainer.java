/*
 * Treats the owner's children of one model type as a list of maturity stages; reads return a fresh
 * array.
 */
package app.workitem.transit;

import java.util.Arrays;

/**
 * The stages of a maturity analysis ("MaturityAnalysisStage" children), read as a list.
 */
public class MaturityStageContainer extends TypedChildList {

    public static final String MODEL_TYPE = "MaturityAnalysisStage";

    public MaturityStageContainer(TicketedElement owner) {
        super(owner, MODEL_TYPE);
    }

    public boolean add(MaturityStage element) {
        return addMetaModelElement(element);
    }

    public MaturityStage[] getStageArray() {
        ModelElement2[] items = toMetaModelElementArray();
        // The typed copy throws ArrayStoreException if any entry is not a MaturityStage.
        return Arrays.copyOf(items, items.length, MaturityStage[].class);
    }
}
