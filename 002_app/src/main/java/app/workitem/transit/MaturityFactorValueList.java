package app.workitem.transit;

import java.util.Arrays;

/**
 * The values a maturity stage gives its factors ("MaturityAnalysisMaturityFactorValue" children), read as a list.
 */
public class MaturityFactorValueList extends TypedChildList {

    public static final String MODEL_TYPE = "MaturityAnalysisMaturityFactorValue";

    public MaturityFactorValueList(TicketedElement owner) {
        super(owner, MODEL_TYPE);
    }

    public boolean add(MaturityFactorValue element) {
        return addMetaModelElement(element);
    }

    public MaturityFactorValue[] toValueArray() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, MaturityFactorValue[].class);
    }
}
