/*
 * Reads a rule side's instance list back as typed instance elements.
 */
package app.workitem.transit;

import java.util.Arrays;

/**
 * A rule side's instances, read as a list.
 */
public class BaggageInstanceList extends ModelElementList2 {

    public BaggageInstanceList(ElementCollection source) {
        super(source);
    }

    public BaggageInstanceElement[] getElements() {
        ModelElement2[] items = toMetaModelElementArray();
        // Each call returns a fresh array; an entry of another type makes the copy throw
        // ArrayStoreException.
        return Arrays.copyOf(items, items.length, BaggageInstanceElement[].class);
    }
}
