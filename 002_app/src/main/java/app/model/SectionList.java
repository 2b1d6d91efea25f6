/*
 * Gives the sections held in a model element collection as a typed array, keeping only the Section
 * elements in their order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList2;

/** The sections of a use case, in order. */
public class SectionList extends ModelElementList2 {

    public SectionList(ElementCollection source) {
        super(source);
    }

    public Section[] toArray() {
        List<Section> result = new ArrayList<>();
        // Other element types are skipped, not cast, so the array may be shorter than the
        // collection; an empty collection gives an empty array.
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (element instanceof Section) {
                result.add((Section) element);
            }
        }
        return result.toArray(new Section[0]);
    }
}
