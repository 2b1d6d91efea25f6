package app.workitem.transit;

import java.util.Arrays;

/**
 * The process areas (groups) of a maturity analysis ("MaturityAnalysisProcessArea" children), read as a list.
 */
public class MaturityGroupList extends TypedChildList {

    public static final String MODEL_TYPE = "MaturityAnalysisProcessArea";

    public MaturityGroupList(TicketedElement owner) {
        super(owner, MODEL_TYPE);
    }

    public boolean add(MaturityGroup element) {
        return addMetaModelElement(element);
    }

    public MaturityGroup[] toGroupArray() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, MaturityGroup[].class);
    }
}
