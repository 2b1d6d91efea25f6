/*
 * Gives the slots held in a model element collection as a typed array, keeping only the Slot
 * elements in their order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList2;

/** The slots of a section, in order. */
public class SlotList extends ModelElementList2 {

    public SlotList(ElementCollection source) {
        super(source);
    }

    public Slot[] toArray() {
        List<Slot> result = new ArrayList<>();
        // Elements that are not slots are skipped rather than cast; an empty collection gives an
        // empty array.
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (element instanceof Slot) {
                result.add((Slot) element);
            }
        }
        return result.toArray(new Slot[0]);
    }
}
