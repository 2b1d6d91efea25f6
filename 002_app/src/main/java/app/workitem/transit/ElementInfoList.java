/*
 * Wraps an element collection as the list of ElementInfo entries a meta-model container holds,
 * adding typed iteration and addition to the inherited list methods.
 */
package app.workitem.transit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The elements a meta-model container lists, in order. */
public class ElementInfoList extends ModelElementList2 {

    public ElementInfoList(ElementCollection source) {
        super(source);
    }

    /**
     * Iterates over a snapshot, so later changes to the list do not show in it; instanceof drops
     * nulls and any entry that is not an ElementInfo.
     */
    public Iterator<ElementInfo> iterator() {
        List<ElementInfo> infos = new ArrayList<>();
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (element instanceof ElementInfo) {
                infos.add((ElementInfo) element);
            }
        }
        return infos.iterator();
    }

    public void add(ElementInfo info) {
        addMetaModelElement(info);
    }
}
