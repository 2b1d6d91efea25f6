package app.workitem.transit;

import java.util.Arrays;

/**
 * The transition targets (plateaus) of a migration roadmap, read as a list.
 */
public class TransitionTargetList extends ModelElementList2 {

    public TransitionTargetList(ElementCollection source) {
        super(source);
    }

    public boolean add(TransitionTargetModel element) {
        return addMetaModelElement(element);
    }


    /** The entries as elements; proxies whose element is gone are left out. */
    public TransitionTargetModel[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, TransitionTargetModel[].class);
    }
}
